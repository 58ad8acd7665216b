package com.dranetor.reports.reportdefinition;

public class CustomFunctionFieldID extends FieldID
{
    static FieldID getFieldID(String name)
    {
        // TODO: behaviour
        return null;
    }
}
