package com.dranetor.reports.reportdefinition;

public class NamedFormulaFieldID extends FieldID
{
    static FieldID getFieldID(String name)
    {
        // TODO: behaviour
        return null;
    }
}
