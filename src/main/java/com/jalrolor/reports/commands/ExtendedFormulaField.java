package com.jalrolor.reports.commands;

/**
 * A formula of one of the extended kinds, which the field manager makes like any formula.
 */
public class ExtendedFormulaField extends FormatObject
{
    public ExtendedFormulaField(FieldManager fieldManager, String name, FormulaBase.Message2 formulaType)
    {
        super(fieldManager, name, formulaType);
    }
}
