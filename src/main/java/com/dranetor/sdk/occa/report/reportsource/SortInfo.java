/*
 * Holds one sort entry made of a group number, a field name and a nullable SortDirection, and
 * moves those three values between objects and XML. Every copy path ends in copyTo: clone copies
 * into a blank instance, and the copy constructor asks the source to copy into this one. Each
 * value goes through the ISortInfo setters, so any ISortInfo can be a source or a target. save
 * writes a wrapper element and then saveContents writes three child elements. readElement maps
 * those child element names back onto the fields, and createMember returns null, so the entry
 * never builds nested objects.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class SortInfo implements ISortInfo, IClone, IXMLSerializable
{

    /**
      * Group number that the sorting will occur in.
      */
    private int m_GroupNumber;
    /**
     * Defaults to the empty string, but setSortFieldName and readElement can store null.
     */
    private String m_SortFieldName;
    /**
     * Stays null until a setter, a copy or readElement supplies a direction; hasContent treats
     * null as a direction of its own.
     */
    private SortDirection m_Direction;

    /**
     * Package-private wrapper element name that only the one-argument save writes; the tagged save
     * uses the caller's tag instead.
     */
    static final String XML_TAG = "PriteRio.SortInfo";
    private static final String XML_TAG_GROUPNUMBER = "GroupNumber";
    private static final String XML_TAG_SORTFIELDNAME = "SortFieldName";
    private static final String XML_TAG_SORTDIRECTION = "SortDirection";

    /** Constructor */
    public SortInfo(ISortInfo src)
    {
        m_GroupNumber = 0;
        m_SortFieldName = "";
        m_Direction = null;
        // The defaults above are replaced by whatever src writes through this object's setters; a
        // null src fails here with a NullPointerException.
        src.copyTo(this, true);
    }

    /** Constructor */
    public SortInfo()
    {
        m_GroupNumber = 0;
        m_SortFieldName = "";
        m_Direction = null;
    }

    public Object clone(boolean deepClone)
    {
        // Starts from the default values so that copyTo decides every field of the result.
        ISortInfo si = new SortInfo();
        copyTo(si, deepClone);
        return si;
    }

    /**
     * Copy this object to another object.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Checked before the type test so that null gets its own error rather than the class-cast
        // one.
        if (destObject == null)
            throw new ReportSDKNullPointerException("CRSDK00001464");

        if (destObject instanceof com.dranetor.sdk.occa.report.reportsource.ISortInfo)
        {
            ISortInfo si = (com.dranetor.sdk.occa.report.reportsource.ISortInfo)destObject;

            // The deepCopy flag changes nothing here: the same three values are assigned, and the
            // same SortDirection reference goes to the setter.
            si.setGroupNumber(m_GroupNumber);
            si.setSortFieldName(m_SortFieldName);
            si.setSortDirection(m_Direction);
        }
        else
        {
            // Cannot cast to ISortInfo
            throw new ReportSDKClassCastException("CRSDK00002424");
        }
    }

    /**
    * Gets the field name of a SortInfo object.
    * @return String.  Field name.
    */
    public String getSortFieldName()
    {
        return this.m_SortFieldName;
    }


    /**
    * Returns the group number that the sorting will occur in.
    * @return int. Group number
    */
    public int getGroupNumber()
    {
        return this.m_GroupNumber;
    }


    /**
    * Returns the sort direction.
    * @see com.dranetor.sdk.occa.report.data.SortDirection
    * @return SortDirection.  Sort direction.
    */
    public SortDirection getSortDirection()
    {
        return this.m_Direction;
    }


    /**
     * Check to see if object has contents equivalent to another object.
     */
    public boolean hasContent(Object obj)
    {
        if (obj == null)
            return false;

        if (!(obj instanceof ISortInfo))
            return false;

        ISortInfo si = (ISortInfo)obj;

        if (m_GroupNumber != si.getGroupNumber())
            return false;

        if (!CloneUtil.equalStrings(m_SortFieldName, si.getSortFieldName()))
            return false;

        SortDirection otherDirection = si.getSortDirection();
        // If either direction is null, the two match only when both are null; otherwise their
        // value() results are compared. For example, null vs null continues, while null vs any
        // direction returns false.
        if (m_Direction == null || otherDirection == null
                ? m_Direction != otherDirection
                : m_Direction.value() != otherDirection.value())
            return false;

        return true;
    }

    /**
    * Sets the field name
    * @param name name of field
    */
    public void setSortFieldName(String name)
    {
        this.m_SortFieldName = name;
    }

    /**
    * Sets the group number
    * @param newGroupNumber group number
    */
    public void setGroupNumber(int newGroupNumber)
    {
        this.m_GroupNumber = newGroupNumber;
    }

    /**
    * Sets the sort direction
    * @param direction sort direction
    */
    public void setSortDirection(SortDirection direction)
    {
        this.m_Direction = direction;
    }


    public void startElement(String eleName, Map m, Attributes a)
    {
    }

    public void endElement(String eleName, Map m)
    {
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        // Writes the group number, the field name and the direction as three child elements in
        // that order.
        writer.writeIntElement(XML_TAG_GROUPNUMBER, this.m_GroupNumber, null);
        writer.writeTextElement(XML_TAG_SORTFIELDNAME, this.m_SortFieldName, null);
        writer.writeEnumElement(XML_TAG_SORTDIRECTION, this.m_Direction, null);
    }

    /**
     * No child element becomes an object; every child comes back as text through readElement.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        return null;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // The names are matched exactly and unknown names are ignored. The group number is
        // converted with XMLConverter.getInt and the direction with SortDirection.from_string.
        if (eleName.equals(XML_TAG_GROUPNUMBER))
            this.m_GroupNumber = XMLConverter.getInt(sVal);
        else if (eleName.equals(XML_TAG_SORTFIELDNAME))
            this.m_SortFieldName = sVal;
        else if (eleName.equals(XML_TAG_SORTDIRECTION))
            this.m_Direction = SortDirection.from_string(sVal);
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        // The header attributes come from the runtime class name, so a subclass records its own
        // type while still using XML_TAG.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(SortInfo.XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(SortInfo.XML_TAG);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws IOException
    {
        // Unlike the other save, this wraps the contents in the caller's tag through
        // writeStartObjectElement and writes no XML_TAG element.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

}
