/*
 * Both getMainField and getSubreportField give null, and the class holds no fields.
 */
package com.jalrolor.reports.commands;

public class ParameterLink
{
    public FormulaField3 getMainField()
    {
        return null;
    }

    public FormulaField3 getSubreportField()
    {
        return null;
    }
}
