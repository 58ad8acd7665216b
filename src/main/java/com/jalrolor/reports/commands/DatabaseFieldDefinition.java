/*
 * A formula field base for database fields that reports itself as not constant and exposes a table
 * alias.
 */
package com.jalrolor.reports.commands;

public class DatabaseFieldDefinition extends FormulaField3
{
    public boolean isConstant()
    {
        return false;
    }

    public String getTableAlias()
    {
        return null;
    }
}
