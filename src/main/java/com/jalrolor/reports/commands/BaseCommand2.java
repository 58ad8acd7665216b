package com.jalrolor.reports.commands;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

public abstract class BaseCommand2
{
    public static final Level LOG_LEVEL = null;
    public Object targetSection;
    public Object insertSectionIndex;
    public static final Level traceLevel = null;
    public static final Level debugLevel = null;

    protected ReportObject2 createField() throws ReportSource
    {
        return null;
    }

    protected ReportObject2 buildAction() throws ReportSource
    {
        return null;
    }

    public void validateInsert() throws InvalidRangeException
    {
    }

    protected ReportObject2 createSectionObject() throws ReportException
    {
        return null;
    }

    protected ReportObject2 buildObject() throws com.jalrolor.reports.common.ReportSource
    {
        return null;
    }

    public void initialize()
    {
    }

    public void executeCommand()
    {
    }

    public void verify()
    {
    }

    public ReportDocument getDocument()
    {
        return null;
    }

    public void setUp()
    {
    }

    public void prepare()
    {
    }
}
