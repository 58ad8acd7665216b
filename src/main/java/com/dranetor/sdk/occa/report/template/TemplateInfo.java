package com.dranetor.sdk.occa.report.template;

import java.util.Map;

public class TemplateInfo
{

    private Object m_description;
    private Map m_objectDescriptions;
    private boolean m_mappingComplete;

    public Object getDescription()
    {
        return m_description;
    }

    public Map getObjectDescriptions()
    {
        return m_objectDescriptions;
    }

    public void setMappingComplete(boolean value)
    {
        m_mappingComplete = value;
    }
}
