package com.jalrolor.reports.commands;

public class SummaryPlacement
{
    public enum Axis
    {
        DEFAULT,
        COLUMN,
        ROW;
    }
}
