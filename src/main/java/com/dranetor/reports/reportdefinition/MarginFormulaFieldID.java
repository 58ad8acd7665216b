package com.dranetor.reports.reportdefinition;

public class MarginFormulaFieldID extends FieldID
{
    static FieldID getFieldID(FormulaFieldDefinition formulaFieldDefinition)
    {
        // TODO: behaviour
        return null;
    }
}
