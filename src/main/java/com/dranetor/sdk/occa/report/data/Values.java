package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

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
}
