/*
 * Wraps a formula definition as a field ID key; the private constructor leaves getFieldID as the
 * only factory.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Identifies a page margin formula.
 */
public class MarginFormulaFieldID extends FieldID
{
    private MarginFormulaFieldID(Object key)
    {
        super(key);
    }

    public static FieldID getFieldID(FormulaFieldDefinition formula)
    {
        return new MarginFormulaFieldID(formula);
    }
}
