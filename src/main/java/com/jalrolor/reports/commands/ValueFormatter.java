package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;

public class ValueFormatter
{
    public static String format(ValueType valueType, int value)
    {
        return null;
    }
}
