package com.jalrolor.reports.commands;

public class FieldDefinitionType
{
    public int getValue()
    {
        return 0;
    }

    public static FieldDefinitionType fromInt(int value)
    {
        return null;
    }
}
