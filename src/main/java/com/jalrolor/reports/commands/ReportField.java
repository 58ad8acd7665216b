package com.jalrolor.reports.commands;

public abstract class ReportField extends FieldKey
{
    public int getLevel()
    {
        return 0;
    }

    public int getMaxLevel()
    {
        return getLevel();
    }
}
