package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

public abstract class SummaryField3
{
    public static final Level LOGGING_LEVEL = null;
    public Object newObjectName;
    public Object parentKey;
    public Object objectKey;
    public Rectangle2 placement;

    protected ReportObject2 createReportObject() throws ReportSource
    {
        return null;
    }

    protected void execute() throws ReportSource
    {
    }

    public Object getInsertedField()
    {
        return null;
    }

    public Object getReport()
    {
        return null;
    }

    public Object getDocument()
    {
        return null;
    }
}
