package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.BinaryValue;

public class DynamicInstanceManager
{
    public Object getKeys()
    {
        return null;
    }

    public BinaryValue getInstance(String text)
    {
        return null;
    }
}
