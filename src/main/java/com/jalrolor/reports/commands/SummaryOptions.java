package com.jalrolor.reports.commands;

public class SummaryOptions
{
    public enum Alignment
    {
        DEFAULT;
    }

    public SummaryOperation2 getOperation()
    {
        return null;
    }
}
