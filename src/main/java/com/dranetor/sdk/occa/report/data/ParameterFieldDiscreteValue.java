package com.dranetor.sdk.occa.report.data;

import java.util.List;

public class ParameterFieldDiscreteValue implements IParameterFieldDiscreteValue
{

    private Object m_value;
    private List m_ancestors;

    public Object getValue()
    {
        return m_value;
    }

    public void setAncestors(List value)
    {
        m_ancestors = value;
    }

    private Object m_description;
    private Object m_displayValue;

    public Object getAncestors()
    {
        return m_ancestors;
    }

    public Object getDescription()
    {
        return m_description;
    }

    public Object getDisplayValue()
    {
        return m_displayValue;
    }
}
