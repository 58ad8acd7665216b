package com.dranetor.sdk.occa.report.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One value of a parameter field. A value of a hierarchical list keeps the values above it as its
 * ancestors, the top one first; a flat value has none.
 */
public class ParameterFieldDiscreteValue extends ParameterFieldValue implements IParameterFieldDiscreteValue
{

    private Object m_value;
    private List<IParameterFieldDiscreteValue> m_ancestors = new ArrayList<IParameterFieldDiscreteValue>();

    /**
     * Gives the value its value and the description shown for it.
     */
    public static void setParameterFieldDiscreteValue(ParameterFieldDiscreteValue discreteValue, Object value, Object description)
    {
        discreteValue.m_value = value;
        discreteValue.setDescription(description == null ? null : description.toString());
    }

    public Object getValue()
    {
        return m_value;
    }

    public void setAncestors(List<IParameterFieldDiscreteValue> value)
    {
        m_ancestors = value;
    }

    private Object m_displayValue;

    public List<IParameterFieldDiscreteValue> getAncestors()
    {
        return m_ancestors;
    }

    public Object getDisplayValue()
    {
        return m_displayValue;
    }

    /**
     * The value as text.
     */
    public Object displayText(Locale locale)
    {
        return String.valueOf(m_value);
    }
}
