package com.jalrolor.reports.commands;

public class LI extends FormulaField3
{


    public int getSpecialKind()
    {
        return 0;
    }
}
