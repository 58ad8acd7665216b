package com.dranetor.reports.reportdefinition;

/**
 * Identifies a grid formula of a calculated member of a cross-tab.
 */
public class CrossTabGridFormulaFieldId extends FieldID
{
    private CrossTabGridFormulaFieldId(Object key)
    {
        super(key);
    }

    public static FieldID getFieldID(CrossTabGridFormulaFieldDefinition formula)
    {
        return new CrossTabGridFormulaFieldId(formula);
    }
}
