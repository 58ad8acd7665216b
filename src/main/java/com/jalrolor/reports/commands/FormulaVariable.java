package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * A format property that a formula reads and sets as a variable (the number variables are ones).
 */
public abstract class FormulaVariable extends FormatProperty
{
    protected FormulaVariable()
    {
        super();
    }

    public FormulaVariable(String name, CrystalValue value, FormatFormula link)
    {
        super(name, value, link);
    }
}
