package com.dranetor.sdk.occa.report.data;

public class ParameterFieldRangeValue implements IParameterFieldRangeValue
{

    private Object m_beginValue;
    private Object m_displayBeginValue;
    private Object m_displayEndValue;
    private Object m_endValue;
    private Object m_lowerBoundType;
    private Object m_upperBoundType;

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

    public void setLowerBoundType(Object value)
    {
        m_lowerBoundType = value;
    }

    public void setUpperBoundType(Object value)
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
}
