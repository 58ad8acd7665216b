package com.dranetor.reports.reportdefinition;

public class RunningTotalConditionFormulaFieldID extends FieldID
{
    static FieldID getFieldID(FormulaFieldDefinition formulaFieldDefinition)
    {
        // TODO: behaviour
        return null;
    }
}
