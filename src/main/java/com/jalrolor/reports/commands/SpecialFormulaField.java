/*
 * A formula field that reports a special kind code through getSpecialKind.
 */
package com.jalrolor.reports.commands;

public class SpecialFormulaField extends FormulaField3
{


    public int getSpecialKind()
    {
        return 0;
    }
}
