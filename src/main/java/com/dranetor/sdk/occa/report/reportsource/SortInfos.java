/*
 * Keeps an ordered list of ISortInfo entries and moves it to and from XML. While a document is
 * read, createMember builds each child through ClassFactory and appends the ones under the item
 * element, so list order follows document order. saveContents writes the entries in index order
 * under that same element name, so reading the output back appends them in the same order. The two
 * find methods scan from index 0 and return the first matching index, or -1 when nothing matches.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Inherits its storage and its copyTo from ReportSDKVector, and adds XML handling and lookups by
 * group.
 */
public class SortInfos extends ReportSDKVector<ISortInfo> implements IXMLSerializable, IClone
{

    static final String XML_TAG = "PriteRio.SortInfos";
    /**
     * One element name shared by reading and writing: createMember adds only children with this
     * name, and saveContents writes every entry with it.
     */
    static final String XML_TAG_SORINFOITEM = "SortInfo";

    /** Constructor */
    public SortInfos(SortInfos src)
    {
        super();
        // Fills this empty list by deep-copying from src; a null src fails here with a
        // NullPointerException.
        src.copyTo(this, true);
    }

    /** Constructor */
    public SortInfos()
    {
        super();
    }

    /**
     * Creates a member object and adds it to the list if it is a sort info item.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The object is built from the attributes alone, so it is created, and then returned, even
        // when the element name does not match.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if(eleName.equals(SortInfos.XML_TAG_SORINFOITEM) && newObj != null)
        {
            // The cast throws ClassCastException if the factory builds something that is not an
            // ISortInfo.
            add((ISortInfo)newObj);
        }
        return newObj;
    }

    public void endElement(String eleName, Map m)
    {
    }

    public int find(int groupNumber, String fieldName)
    {
        int index = -1;
        int nSortInfos = size();
        for (int fieldN = 0; fieldN < nSortInfos; fieldN++)
        {
            ISortInfo sortInfo = get(fieldN);
            if (groupNumber == sortInfo.getGroupNumber())
            {
                String sortFieldName = sortInfo.getSortFieldName();
                // The name match ignores case, so "Customer" finds "customer". Entries with a null
                // name never match, and a null fieldName matches nothing because equalsIgnoreCase
                // returns false for null.
                if (sortFieldName != null && sortFieldName.equalsIgnoreCase(fieldName))
                {
                    index = fieldN;
                    // Stopping here makes the earliest entry win when several share a group and
                    // name.
                    break;
                }
            }
        }
        return index;
    }

    public int find(int groupNumber)
    {
        int nSortInfos = size();
        for (int fieldN = 0; fieldN < nSortInfos; fieldN++)
        {
            ISortInfo sortInfo = get(fieldN);
            // Matches on the group number alone, so the result is the first sort entry of that
            // group whatever its field.
            if (groupNumber == sortInfo.getGroupNumber())
            {
                return fieldN;
            }
        }
        return -1;
    }

    public ISortInfo getSortInfo(int index)
    {
        return get(index);
    }

    public void readElement(String eleName,
                            String sVal,
                            Attributes attrs,
                            Map objState)
    {
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(SortInfos.XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(SortInfos.XML_TAG);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }
    /**
     * Writes each sort info item of this list to the XML writer.
     * @param    writer               destination
     * @param    ctxt                 serialization context
     * @exception    IOException      if can't write to destination
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {

        int nItems = size();
        for (int itemN = 0;  itemN < nItems;  itemN++)
        {
            // Each entry is cast to IXMLSerializable, so an ISortInfo that does not implement it
            // throws ClassCastException partway through writing.
            writer.writeObjectElement((IXMLSerializable) get(itemN), SortInfos.XML_TAG_SORINFOITEM, ctxt);
        }

    }

    /**
     * Opening Element
     *
     * @param  eleName - Element Name
     * @param  objState - Objects state
     * @param  attrs - attributes
     */
    @Override
    public void startElement(String eleName, Map objState, Attributes attrs) {
        // NO OP
    }

}
