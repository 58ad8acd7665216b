package com.jalrolor.reports.commands;

public class DatabaseFieldDefinition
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
