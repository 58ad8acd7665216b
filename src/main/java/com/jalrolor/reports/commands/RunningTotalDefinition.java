package com.jalrolor.reports.commands;

public class RunningTotalDefinition extends FormulaField3
{
    public boolean isVolatile()
    {
        return false;
    }
}
