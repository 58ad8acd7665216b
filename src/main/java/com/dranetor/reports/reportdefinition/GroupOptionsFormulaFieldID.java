package com.dranetor.reports.reportdefinition;

public class GroupOptionsFormulaFieldID extends FieldID
{
    static FieldID getFieldID(FormulaFieldDefinition formulaFieldDefinition)
    {
        // TODO: behaviour
        return null;
    }
}
