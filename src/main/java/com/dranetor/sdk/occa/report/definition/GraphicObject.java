/*
 * Extends every report object with a picture's original size and its picture format, and copies,
 * compares, reads and writes them. In each of copyTo, hasContent, readElement and saveContents,
 * ReportObject handles its own part first, and this class then handles the size and the format.
 * When XML is read, the two sizes arrive as element text in readElement, while the picture format
 * is built as a child object in createMember.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * The base of the report objects that show a picture. It adds the picture's original size and
 * its format to the members of every report object.
 */
public class GraphicObject extends ReportObject implements IGraphicObject
{

    /**
     * The original size is kept as plain ints, so both are 0 until set or read.
     */
    private int m_originalHeight;
    private int m_originalWidth;
    private IPictureFormat m_pictureFormat;

    private static final String XML_TAG_ORIGINALHEIGHT = "OriginalHeight";
    private static final String XML_TAG_ORIGINALWIDTH = "OriginalWidth";
    private static final String XML_TAG_PICTUREFORMAT = "PictureFormat";

    public void setOriginalHeight(int value)
    {
        m_originalHeight = value;
    }

    public void setOriginalWidth(int value)
    {
        m_originalWidth = value;
    }

    public void setPictureFormat(IPictureFormat value)
    {
        m_pictureFormat = value;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        super.copyTo(destObject, deepCopy);
        if (destObject instanceof GraphicObject)
        {
            GraphicObject dest = (GraphicObject) destObject;
            dest.m_originalHeight = m_originalHeight;
            dest.m_originalWidth = m_originalWidth;
            // A deep copy clones the format only when it implements IClone; otherwise, and in a
            // shallow copy, the same format is shared.
            dest.m_pictureFormat = (deepCopy && m_pictureFormat instanceof IClone)
                ? (IPictureFormat) ((IClone) m_pictureFormat).clone(true) : m_pictureFormat;
        }
    }

    public boolean hasContent(Object obj)
    {
        // Both checks come before the cast, so an object of another type returns false rather than
        // throwing.
        if (!(obj instanceof GraphicObject) || !super.hasContent(obj))
        {
            return false;
        }
        GraphicObject other = (GraphicObject) obj;
        return m_originalHeight == other.m_originalHeight
            && m_originalWidth == other.m_originalWidth
            && com.dranetor.client.helper.CloneUtil.hasContent(m_pictureFormat, other.m_pictureFormat);
    }

    /**
     * For the PictureFormat element, ClassFactory builds the child from its attributes; all other
     * elements go to ReportObject.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        if (eleName.equals(XML_TAG_PICTUREFORMAT))
        {
            Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            // The new object is kept as the picture format only when it is an IPictureFormat, but
            // it is returned whether or not it is kept.
            if (newObj instanceof IPictureFormat)
            {
                m_pictureFormat = (IPictureFormat) newObj;
            }
            return newObj;
        }
        return super.createMember(eleName, attrs, ctxt, objState, bLoaded);
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // The base sees every element first, and then only the two size tags are read here; other
        // tags leave these fields unchanged.
        super.readElement(eleName, sVal, attrs, objState);
        if (eleName.equals(XML_TAG_ORIGINALHEIGHT))
        {
            // The number is parsed with XMLConverter.getInt, so a value of "120" sets a height of
            // 120.
            m_originalHeight = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_ORIGINALWIDTH))
        {
            m_originalWidth = XMLConverter.getInt(sVal);
        }
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The base contents are written first, then the height, width and picture format, under
        // the same tag names that readElement and createMember match.
        super.saveContents(writer, ctxt);
        // Both sizes are always written, even when they are 0.
        writer.writeIntElement(XML_TAG_ORIGINALHEIGHT, m_originalHeight, null);
        writer.writeIntElement(XML_TAG_ORIGINALWIDTH, m_originalWidth, null);
        // A null format, or one that is not IXMLSerializable, fails this test and writes nothing,
        // so a fresh object read back from that XML keeps a null picture format.
        if (m_pictureFormat instanceof IXMLSerializable)
        {
            writer.writeObjectElement((IXMLSerializable) m_pictureFormat, XML_TAG_PICTUREFORMAT, ctxt);
        }
    }
}
