package com.jalrolor.reports.commands;

public class SpecialObject
{
    public static ReportObject2 read(AbstractSection abstractSection)
    {
        return null;
    }
}
