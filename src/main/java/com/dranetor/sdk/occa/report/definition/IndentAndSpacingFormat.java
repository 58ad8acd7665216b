/*
 * Holds a paragraph's first-line, left and right indents and its line spacing amount and type,
 * defaulting to zero indents and a spacing of 1 of type multipleSpacing. Copying, cloning and
 * comparison all go field by field through the IIndentAndSpacingFormat getters and setters, so the
 * range checks in the setters also apply to whatever object receives a copy. For XML, saveContents
 * writes five child elements and readElement reads back the same five names, one call per element,
 * so the two must keep matching element names. Both save overloads wrap saveContents in a start
 * and end element and differ only in how that outer element is named.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Class for indent and spacing format like right indent, left indent, first line
 * indent, line spacing and line spacing type.
 */
public class IndentAndSpacingFormat implements IIndentAndSpacingFormat, IClone, IXMLSerializable, IXMLSerializationOptions
{
    /**
     * Stored as given, because unlike the left and right indents its setter accepts negative
     * values.
     */
    private int m_FirstLineIndent = 0;
    private int m_LeftIndent = 0;
    private int m_RightIndent = 0;
    /**
     * The default of 1 pairs with the multipleSpacing type below.
     */
    private double m_LineSpacing = 1;
    private LineSpacingType m_LineSpacingType = LineSpacingType.multipleSpacing;

    /**
     * Copy constructor
     */
    public IndentAndSpacingFormat(IIndentAndSpacingFormat src)
    {
        // Copies through copyTo so that the setter checks run on this new object; a null src fails
        // here with Java's NullPointerException, leaving the field defaults in place.
        src.copyTo(this, true);
    }

    /**
     * The default Constructor of this class.
     */
    public IndentAndSpacingFormat()
    {
    }

    /**
     * Returns a shallow or deep copy of this object.
     */
    public Object clone(boolean deepClone)
    {
        // copyTo never reads the deep flag and every field is either a primitive or a
        // LineSpacingType reference passed to a setter, so shallow and deep clones come out the
        // same.
        IIndentAndSpacingFormat destIndentAndSpacingFormat = new IndentAndSpacingFormat();
        this.copyTo(destIndentAndSpacingFormat, deepClone);
        return destIndentAndSpacingFormat;

    }

    /**
     * Copies the IndentAndSpacingFormat into destObject.
     * 
     * @param deepCopy if true, perform a deep copy, if false, a shallow copy.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Null and wrong-type targets are rejected before any setter runs, so a failed copy leaves
        // the target untouched.
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001399");
        }

        if (!(destObject instanceof IIndentAndSpacingFormat))
        {
            throw new ReportSDKClassCastException(
                    "CRSDK00002209");
        }

        IIndentAndSpacingFormat destIndentAndSpacingFormat = (IIndentAndSpacingFormat) destObject;
        // Values pass through the target's setters in this order; if one of them throws, the
        // fields before it are already written and the ones after it are not.
        destIndentAndSpacingFormat.setFirstLineIndent(m_FirstLineIndent);
        destIndentAndSpacingFormat.setLeftIndent(m_LeftIndent);
        destIndentAndSpacingFormat.setRightIndent(m_RightIndent);
        destIndentAndSpacingFormat.setLineSpacing(m_LineSpacing);
        destIndentAndSpacingFormat.setLineSpacingType(m_LineSpacingType);
    }

    /**
     * @see IXMLSerializable#createMember
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt,
            Map objState, boolean[] bLoaded)
    {
        // No child objects are created here; all five values are simple elements handled by
        // readElement.
        return null;
    }

    /**
     * @see IXMLSerializable#endElement
     */
    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * Returns the first line indent.
     */
    public int getFirstLineIndent()
    {
        return m_FirstLineIndent;
    }

    /**
     * Returns the left indent.
     */
    public int getLeftIndent()
    {
        return m_LeftIndent;
    }

    /**
     * Returns the line spacing for multiple spacing
     */
    public double getLineSpacing()
    {
        return m_LineSpacing;
    }

    /**
     * Returns the line spacing type
     */
    public LineSpacingType getLineSpacingType()
    {
        return m_LineSpacingType;
    }

    /**
     * Returns the right indent.
     */
    public int getRightIndent()
    {
        return m_RightIndent;
    }

    /**
     * Returns true if the given object is an IIndentAndSpacingFormat with the same values as this one.
     */
    public boolean hasContent(Object srcIndentAndSpacingFormat)
    {
        // Null or a different type counts as no match rather than raising an exception.
        if (srcIndentAndSpacingFormat == null)
            return false;
        if (!(srcIndentAndSpacingFormat instanceof IIndentAndSpacingFormat))
            return false;
        IIndentAndSpacingFormat indentAndSpacingFormat = (IIndentAndSpacingFormat) srcIndentAndSpacingFormat;
        if (m_FirstLineIndent != indentAndSpacingFormat.getFirstLineIndent())
            return false;
        if (m_LeftIndent != indentAndSpacingFormat.getLeftIndent())
            return false;
        if (m_RightIndent != indentAndSpacingFormat.getRightIndent())
            return false;
        // Exact double comparison, so a spacing of 1.5 and one of 1.5000001 do not match.
        if (m_LineSpacing != indentAndSpacingFormat.getLineSpacing())
            return false;
        // The type is compared by reference, not with equals.
        if (m_LineSpacingType != indentAndSpacingFormat.getLineSpacingType())
            return false;
        return true;
    }

    /**
     * @see IXMLSerializable#readElement
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Names match those written by saveContents, and any other name is ignored; values go
        // straight into the fields without the setter range checks.
        if (eleName.equals("FirstLineIndent"))
        {
            m_FirstLineIndent = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("LeftIndent"))
        {
            m_LeftIndent = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("RightIndent"))
        {
            m_RightIndent = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("LineSpacing"))
        {
            m_LineSpacing = XMLConverter.getDoubleValue(sVal);
        }
        else if (eleName.equals("LineSpacingType"))
        {
            m_LineSpacingType = LineSpacingType.from_string(sVal);
        }
    }

    /**
     * Save this object within an enclosing element
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Header attributes come from the class name converted to XML form, while the element name
        // itself is fixed.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement("PriteRio.IndentAndSpacingFormat", attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.IndentAndSpacingFormat");
    }

    /**
     * Save this object using a specific tag.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        // Here the caller chooses the tag, and the writer builds the start element from this
        // object and the context.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * readElement matches children by name, so this write order shapes only the output, not how it
     * reads back.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeIntElement("FirstLineIndent", m_FirstLineIndent, null);
        writer.writeIntElement("LeftIndent", m_LeftIndent, null);
        writer.writeIntElement("RightIndent", m_RightIndent, null);
        writer.writeDoubleElement("LineSpacing", m_LineSpacing, null);
        writer.writeEnumElement("LineSpacingType", m_LineSpacingType, null);
    }

    /**
     * Sets the first line indent.
     */
    public void setFirstLineIndent(int firstLineIndent)
    {
        m_FirstLineIndent = firstLineIndent;
    }

    /**
     * Sets the left indent
     */
    public void setLeftIndent(int leftIndent)
    {
        // Zero passes and only negatives throw; the check runs before assignment, so a failed call
        // keeps the old value.
        if (leftIndent < 0)
        {
            throw new ReportSDKIllegalArgumentException(
                    "CRSDK00002210");
        }
        m_LeftIndent = leftIndent;
    }

    /**
     * Sets the line spacing for multiple line spacing
     */
    public void setLineSpacing(double lineSpacing)
    {
        // A spacing of 0 is accepted; only values below zero throw, and the old value stays.
        if (lineSpacing < 0)
        {
            throw new ReportSDKIllegalArgumentException(
                    "CRSDK00002211");
        }
        m_LineSpacing = lineSpacing;
    }

    /**
     * Sets the line spacing type
     */
    public void setLineSpacingType(LineSpacingType lineSpacingType)
    {
        // Rejecting null here keeps this setter from storing a missing type for hasContent and
        // saveContents.
        if (lineSpacingType == null)
        {
            throw new ReportSDKIllegalArgumentException(
                    "CRSDK00002212");
        }
        m_LineSpacingType = lineSpacingType;
    }

    /**
     * Sets the right indent
     */
    public void setRightIndent(int rightIndent)
    {
        if (rightIndent < 0)
        {
            throw new ReportSDKIllegalArgumentException(
                    "CRSDK00002213");
        }
        m_RightIndent = rightIndent;
    }

    /**
     * @see IXMLSerializationOptions#skipWritingIdenticalObject
     */
    public boolean skipWritingIdenticalObject()
    {
        return true;
    }

    /**
     * @see IXMLSerializable#startElement
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }
}
