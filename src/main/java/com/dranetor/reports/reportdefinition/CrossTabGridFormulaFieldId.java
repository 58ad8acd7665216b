package com.dranetor.reports.reportdefinition;

public class CrossTabGridFormulaFieldId extends FieldID
{
    static boolean getFieldID(CrossTabGridFormulaFieldDefinition crossTabGridFormulaFieldDefinition)
    {
        // TODO: behaviour
        return false;
    }
}
