package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

public class ParameterEntry
{
    public Object getParameterField()
    {
        return null;
    }

    public boolean hasValues()
    {
        return false;
    }

    public int getValueCount()
    {
        return 0;
    }

    public CrystalValue getValue(int value)
    {
        return null;
    }

    public Object getDefaultValue()
    {
        return null;
    }
}
