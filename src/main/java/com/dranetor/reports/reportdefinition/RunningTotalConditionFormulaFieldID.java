package com.dranetor.reports.reportdefinition;

/**
 * Identifies a condition formula of a running total.
 */
public class RunningTotalConditionFormulaFieldID extends FieldID
{
    private RunningTotalConditionFormulaFieldID(Object key)
    {
        super(key);
    }

    public static FieldID getFieldID(FormulaFieldDefinition formula)
    {
        return new RunningTotalConditionFormulaFieldID(formula);
    }
}
