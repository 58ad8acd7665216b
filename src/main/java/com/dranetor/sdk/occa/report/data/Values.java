package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

/**
 * A list of values, such as the values of a parameter field. A plain string, boolean or number
 * that is added, such as a value that a database field is browsed for, is held as a discrete
 * value of its own.
 */
public class Values extends ClonableList<IValue>
{
    private boolean m_isNoValue;

    public boolean getIsNoValue()
    {
        return m_isNoValue;
    }

    public IValue getValue(int index)
    {
        return get(index);
    }

    public boolean add(String value)
    {
        return add(discreteValue(value));
    }

    public boolean add(boolean value)
    {
        return add(discreteValue(Boolean.valueOf(value)));
    }

    public boolean add(double value)
    {
        return add(discreteValue(Double.valueOf(value)));
    }

    private static IValue discreteValue(Object value)
    {
        ParameterFieldDiscreteValue discreteValue = new ParameterFieldDiscreteValue();
        ParameterFieldDiscreteValue.setParameterFieldDiscreteValue(discreteValue, value, null);
        return discreteValue;
    }
}
