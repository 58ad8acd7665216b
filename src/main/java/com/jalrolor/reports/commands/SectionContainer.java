package com.jalrolor.reports.commands;

public class SectionContainer extends AbstractSection
{
    public int getSectionCount()
    {
        return 0;
    }

    public AbstractSection getSectionAt(int value)
    {
        return null;
    }

    @Override
    public CrossTabCollection getReportDocument()
    {
        return null;
    }

    @Override
    public Formats getFormats()
    {
        return null;
    }

    @Override
    public ReportDocument2 getReportDocument()
    {
        return null;
    }
}
