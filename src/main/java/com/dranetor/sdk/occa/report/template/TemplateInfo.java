package com.dranetor.sdk.occa.report.template;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a report template asks of the report it is applied to: its description, its fields, the
 * descriptions of its objects by name, and whether every field has been mapped.
 */
public class TemplateInfo
{
    private String m_description;
    private final List<FieldInfo> m_fields = new ArrayList<FieldInfo>();
    private final Map<String, String> m_objectDescriptions = new LinkedHashMap<String, String>();
    private boolean m_mappingComplete;

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String value)
    {
        m_description = value;
    }

    public Map<String, String> getObjectDescriptions()
    {
        return m_objectDescriptions;
    }

    public void addObjectDescription(String objectName, String description)
    {
        m_objectDescriptions.put(objectName, description);
    }

    public void addField(FieldInfo field)
    {
        m_fields.add(field);
    }

    public void setMappingComplete(boolean value)
    {
        m_mappingComplete = value;
    }
}
