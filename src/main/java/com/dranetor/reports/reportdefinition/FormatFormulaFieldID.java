/*
 * A FieldID keyed by the formula object itself. The constructor is private, so code outside this
 * class gets one only through getFieldID.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Identifies a format formula.
 */
public class FormatFormulaFieldID extends FieldID
{
    private FormatFormulaFieldID(Object key)
    {
        super(key);
    }

    public static FieldID getFieldID(FormatFormulaFieldDefinition formula)
    {
        return new FormatFormulaFieldID(formula);
    }
}
