package com.jalrolor.reports.commands;

public class SummaryConstants
{
    public enum Kind
    {
        HIERARCHICAL,
        FLAT;
    }
}
