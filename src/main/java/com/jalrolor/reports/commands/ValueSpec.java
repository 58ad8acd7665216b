package com.jalrolor.reports.commands;

public class ValueSpec
{
    public static ValueSpec create(ParameterDefinition.Options options, boolean flag, int value, boolean flag2, ValueRange2 valueRange2)
    {
        return null;
    }

    public static ValueSpec create(boolean flag, boolean flag2, boolean flag3, boolean flag4, boolean flag5, ParameterDefinition.Options options, ValueRange2 valueRange2)
    {
        return null;
    }
}
