package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

/**
 * A list of values: the values of a parameter field, or plain values such as those that a
 * database field is browsed for.
 */
public class Values extends ClonableList<Object>
{
    private boolean m_isNoValue;

    public boolean getIsNoValue()
    {
        return m_isNoValue;
    }

    public IValue getValue(int index)
    {
        return (IValue) get(index);
    }
}
