/*
 * A FormulaField3 that carries its formula in a public untyped field.
 */
package com.jalrolor.reports.commands;

public class FormulaReference extends FormulaField3
{
    public Object formula;
}
