package com.dranetor.sdk.occa.report.data;

import java.util.List;

public class ParameterFieldDiscreteValue implements IParameterFieldDiscreteValue
{

    private Object m_value;
    private List m_ancestors;

    /**
     * Gives the value its value and the description shown for it.
     */
    public static void setParameterFieldDiscreteValue(ParameterFieldDiscreteValue discreteValue, Object value, Object description)
    {
        discreteValue.m_value = value;
        discreteValue.m_description = description;
    }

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

    public List getAncestors()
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
