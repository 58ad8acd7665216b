package com.dranetor.reports.reportdefinition;

public class ParameterFieldID extends FieldID
{
    static FieldID getFieldID(String name)
    {
        // TODO: behaviour
        return null;
    }
}
