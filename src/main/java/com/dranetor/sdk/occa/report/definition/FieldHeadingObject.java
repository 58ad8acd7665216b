package com.dranetor.sdk.occa.report.definition;

public class FieldHeadingObject implements IFieldHeadingObject
{

    private String m_fieldObjectName;
    private Object m_format;
    private String m_name;
    private String m_text;

    public String getFieldObjectName()
    {
        return m_fieldObjectName;
    }

    public Object getFormat()
    {
        return m_format;
    }

    public String getName()
    {
        return m_name;
    }

    public String getText()
    {
        return m_text;
    }

    public void setFieldObjectName(String value)
    {
        m_fieldObjectName = value;
    }
}
