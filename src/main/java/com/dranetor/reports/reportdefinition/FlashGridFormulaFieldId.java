package com.dranetor.reports.reportdefinition;

/**
 * Identifies a grid formula of a flash data binding.
 */
public class FlashGridFormulaFieldId extends FieldID
{
    private FlashGridFormulaFieldId(Object key)
    {
        super(key);
    }

    public static FieldID getFieldID(FlashGridFormulaFieldDefinition formula)
    {
        return new FlashGridFormulaFieldId(formula);
    }
}
