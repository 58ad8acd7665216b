package com.jalrolor.reports.commands;

public class SavedDataContainer
{
    public int getReportParameterCount()
    {
        return 0;
    }

    public ReportElementSource getReportParameters(int value)
    {
        return null;
    }

    public int getDataSourceCount()
    {
        return 0;
    }

    public ReportNode getDataSource(int value)
    {
        return null;
    }

    public Object getInstanceContexts()
    {
        return null;
    }
}
