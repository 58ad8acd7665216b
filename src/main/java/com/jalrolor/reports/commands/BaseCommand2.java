package com.jalrolor.reports.commands;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

public abstract class BaseCommand2 extends ReportCommand3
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

    public ReportDocument2 getDocument()
    {
        return null;
    }

    public void setUp()
    {
    }

    public void prepare()
    {
    }

    public Section2 findSection(Object object)
    {
        return null;
    }

    private ReportDocument2 reportDocument2;
    private String text;
    private Object object;
    private Object object2;
    private String text2;

    public BaseCommand2(ReportDocument2 reportDocument2, String text, Object object, Object object2, String text2)
    {
        this.reportDocument2 = reportDocument2;
        this.text = text;
        this.object = object;
        this.object2 = object2;
        this.text2 = text2;
    }

    public BaseCommand2()
    {
        return null;
    }
}
