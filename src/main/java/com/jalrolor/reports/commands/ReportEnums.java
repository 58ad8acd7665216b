package com.jalrolor.reports.commands;

public class ReportEnums
{
    public enum FlagType
    {
        DEFAULT;
    }

    public enum VisibilityType
    {
        VISIBLE,
        HIDDEN;
    }
}
