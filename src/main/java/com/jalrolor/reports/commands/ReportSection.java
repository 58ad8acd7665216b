package com.jalrolor.reports.commands;

public class ReportSection
{
    public SectionKey getSectionType()
    {
        return null;
    }
}
