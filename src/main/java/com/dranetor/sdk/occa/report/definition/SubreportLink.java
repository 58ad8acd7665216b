/*
 * Holds three names that link a main report field to a subreport field or parameter, copies them
 * into another link, compares them, and reads or writes them as XML text elements. readElement
 * fills one field per element name and saveContents writes the same three element names, so what
 * one writes the other reads back.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A link between a field of the main report and a field or parameter of a subreport, saved as
 * one text element per name.
 */
public class SubreportLink extends AbstractXMLSerializeable implements ISubreportLink, IClone
{
    private String m_linkedParameterName;
    private String m_mainReportFieldName;
    private String m_subreportFieldName;

    public String getLinkedParameterName()
    {
        return m_linkedParameterName;
    }

    public void setLinkedParameterName(String value)
    {
        m_linkedParameterName = value;
    }

    public String getMainReportFieldName()
    {
        return m_mainReportFieldName;
    }

    public void setMainReportFieldName(String value)
    {
        m_mainReportFieldName = value;
    }

    public String getSubreportFieldName()
    {
        return m_subreportFieldName;
    }

    public void setSubreportFieldName(String value)
    {
        m_subreportFieldName = value;
    }

    public Object clone(boolean deepCopy)
    {
        // Builds an empty link and fills it through copyTo; deepCopy changes nothing here because
        // every field is an immutable String.
        SubreportLink copy = new SubreportLink();
        copyTo(copy, deepCopy);
        return copy;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The cast throws ClassCastException when the target is no ISubreportLink; going through
        // the setters lets any implementation of the interface receive the three names.
        ISubreportLink dest = (ISubreportLink) destObject;
        dest.setLinkedParameterName(m_linkedParameterName);
        dest.setMainReportFieldName(m_mainReportFieldName);
        dest.setSubreportFieldName(m_subreportFieldName);
    }

    public boolean hasContent(Object obj)
    {
        // Compares by content, not identity: any ISubreportLink with the same three names matches,
        // and how nulls compare is left to CloneUtil.equalStrings.
        if (!(obj instanceof ISubreportLink))
            return false;
        ISubreportLink other = (ISubreportLink) obj;
        return CloneUtil.equalStrings(m_linkedParameterName, other.getLinkedParameterName())
            && CloneUtil.equalStrings(m_mainReportFieldName, other.getMainReportFieldName())
            && CloneUtil.equalStrings(m_subreportFieldName, other.getSubreportFieldName());
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        // Element names are matched exactly and case-sensitively; an unknown element is ignored
        // and leaves every field unchanged.
        if (eleName.equals("LinkedParameterName"))
            m_linkedParameterName = sVal;
        else if (eleName.equals("MainReportFieldName"))
            m_mainReportFieldName = sVal;
        else if (eleName.equals("SubreportFieldName"))
            m_subreportFieldName = sVal;
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement("LinkedParameterName", m_linkedParameterName, null);
        writer.writeTextElement("MainReportFieldName", m_mainReportFieldName, null);
        writer.writeTextElement("SubreportFieldName", m_subreportFieldName, null);
    }
}
