/*
 * Both getters return null, so no formula text and no null-treatment options are kept.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.formulas.FormulaDefinition;

public class FormatObjectHolder
{
    public Object getFormulaText()
    {
        return null;
    }

    public FormulaDefinition.NullTreatment getOptions()
    {
        return null;
    }
}
