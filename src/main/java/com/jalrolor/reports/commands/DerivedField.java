/*
 * A formula field that exposes the field it is based on.
 */
package com.jalrolor.reports.commands;

public class DerivedField extends FormulaField3
{


    public FormulaField3 getBaseField()
    {
        return null;
    }
}
