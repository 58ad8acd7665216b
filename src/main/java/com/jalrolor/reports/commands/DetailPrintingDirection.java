package com.jalrolor.reports.commands;

public enum DetailPrintingDirection
{
    ACROSS_THEN_DOWN;

    public boolean value()
    {
        return false;
    }

    public static DetailPrintingDirection fromValue(int value)
    {
        return null;
    }
}
