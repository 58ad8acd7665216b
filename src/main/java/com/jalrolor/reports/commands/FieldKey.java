package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;

public class FieldKey
{
    public Object getKind()
    {
        return null;
    }

    public Object getPosition()
    {
        return null;
    }

    public Object getScope()
    {
        return null;
    }

    public ValueType getDefaultValueType()
    {
        return null;
    }
}
