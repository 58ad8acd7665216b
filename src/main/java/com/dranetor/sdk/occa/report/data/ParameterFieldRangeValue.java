package com.dranetor.sdk.occa.report.data;

import java.util.Locale;

/**
 * A range of values of a parameter field: its two ends, the text shown for each, and whether each
 * end is in the range, out of it, or open.
 */
public class ParameterFieldRangeValue extends ParameterFieldValue implements IParameterFieldRangeValue
{

    private Object m_beginValue;
    private Object m_displayBeginValue;
    private Object m_displayEndValue;
    private Object m_endValue;
    private RangeValueBoundType m_lowerBoundType;
    private RangeValueBoundType m_upperBoundType;

    public void setBeginValue(Object value)
    {
        m_beginValue = value;
    }

    public void setDisplayBeginValue(Object value)
    {
        m_displayBeginValue = value;
    }

    public void setDisplayEndValue(Object value)
    {
        m_displayEndValue = value;
    }

    public void setEndValue(Object value)
    {
        m_endValue = value;
    }

    public void setLowerBoundType(RangeValueBoundType value)
    {
        m_lowerBoundType = value;
    }

    public void setUpperBoundType(RangeValueBoundType value)
    {
        m_upperBoundType = value;
    }

    public Object getBeginValue()
    {
        return m_beginValue;
    }

    public Object getDisplayBeginValue()
    {
        return m_displayBeginValue;
    }

    public Object getDisplayEndValue()
    {
        return m_displayEndValue;
    }

    public Object getEndValue()
    {
        return m_endValue;
    }

    public RangeValueBoundType getLowerBoundType()
    {
        return m_lowerBoundType;
    }

    public RangeValueBoundType getUpperBoundType()
    {
        return m_upperBoundType;
    }

    /**
     * Both ends as text; the code fixes no form for it.
     */
    public Object displayText(Locale locale)
    {
        return m_beginValue + " - " + m_endValue;
    }
}
