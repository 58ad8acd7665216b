/*
 * Holds one field mapping, with its report name and whether conversion is allowed, and carries it
 * through copying, comparison and XML. clone makes an empty instance and fills it with copyTo,
 * which copies all four members. hasContent compares the same four, the strings through
 * CloneUtil.equalStrings. readElement and saveContents use the same four element names, so a saved
 * mapping reads back into the same values.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Maps one source field of a report to a target field, both by their full names. A mapping with
 * no target leaves its source field unmapped. Its XML elements are named after its members, as
 * the SDK's own classes name theirs; the code fixes no other names.
 */
public class FieldMappingInfo extends AbstractXMLSerializeable implements IFieldMappingInfo, IClone
{
    private String m_reportName;
    private String m_sourceField;
    private String m_targetField;
    private boolean m_allowConversion;

    /**
     * clone starts from this constructor; every member starts null or false.
     */
    public FieldMappingInfo()
    {
    }

    /**
     * The report name stays null and conversion stays false, since only readElement sets the
     * conversion flag.
     */
    public FieldMappingInfo(String sourceField, String targetField)
    {
        m_sourceField = sourceField;
        m_targetField = targetField;
    }

    public void setReportName(String value)
    {
        m_reportName = value;
    }

    /**
     * True only while the target is null; an empty target string counts as mapped.
     */
    public boolean getIsUnmapped()
    {
        return m_targetField == null;
    }

    public String getReportName()
    {
        return m_reportName;
    }

    public String getSourceField()
    {
        return m_sourceField;
    }

    public String getTargetField()
    {
        return m_targetField;
    }

    public boolean isAllowConversion()
    {
        return m_allowConversion;
    }

    public Object clone(boolean deepCopy)
    {
        FieldMappingInfo copy = new FieldMappingInfo();
        copyTo(copy, deepCopy);
        return copy;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The cast throws ClassCastException when the destination is not a FieldMappingInfo.
        // deepCopy has no effect, since the members are strings and a boolean.
        FieldMappingInfo dest = (FieldMappingInfo) destObject;
        dest.m_reportName = m_reportName;
        dest.m_sourceField = m_sourceField;
        dest.m_targetField = m_targetField;
        dest.m_allowConversion = m_allowConversion;
    }

    public boolean hasContent(Object obj)
    {
        // Any other type, and null, gives false instead of throwing.
        if (!(obj instanceof FieldMappingInfo))
        {
            return false;
        }
        FieldMappingInfo other = (FieldMappingInfo) obj;
        return CloneUtil.equalStrings(m_reportName, other.m_reportName)
            && CloneUtil.equalStrings(m_sourceField, other.m_sourceField)
            && CloneUtil.equalStrings(m_targetField, other.m_targetField)
            && m_allowConversion == other.m_allowConversion;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        if (eleName.equals("ReportName"))
        {
            m_reportName = sVal;
        }
        else if (eleName.equals("SourceField"))
        {
            m_sourceField = sVal;
        }
        else if (eleName.equals("TargetField"))
        {
            m_targetField = sVal;
        }
        else if (eleName.equals("AllowConversion"))
        {
            m_allowConversion = XMLConverter.getBooleanValue(sVal);
        }
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement("ReportName", m_reportName, null);
        writer.writeTextElement("SourceField", m_sourceField, null);
        // A null target is left out. On reading, no TargetField element then arrives, the member
        // stays null and the mapping reads back as unmapped.
        if (m_targetField != null)
        {
            writer.writeTextElement("TargetField", m_targetField, null);
        }
        writer.writeBooleanElement("AllowConversion", m_allowConversion, null);
    }
}
