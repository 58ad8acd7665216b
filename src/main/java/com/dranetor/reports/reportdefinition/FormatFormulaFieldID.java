package com.dranetor.reports.reportdefinition;

public class FormatFormulaFieldID extends FieldID
{
    static FieldID getFieldID(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        // TODO: behaviour
        return null;
    }
}
