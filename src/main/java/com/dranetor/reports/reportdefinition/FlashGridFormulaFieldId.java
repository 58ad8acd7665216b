package com.dranetor.reports.reportdefinition;

public class FlashGridFormulaFieldId extends FieldID
{
    static FieldID getFieldID(FlashGridFormulaFieldDefinition flashGridFormulaFieldDefinition)
    {
        // TODO: behaviour
        return null;
    }
}
