package com.jalrolor.reports.commands;

public class NumericFormatter
{
    public String getFormattedString()
    {
        return null;
    }
}
