package com.jalrolor.reports.commands;

public class CrossTabLayout
{
    public enum ArrangementType
    {
        HORIZONTAL,
        VERTICAL;
    }
}
