package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.core.CommandException;
import org.apache.log4j.Logger;
import org.apache.log4j.Level;

public abstract class GroupConditionCommandBase
{
    public static final Level LOG_LEVEL = null;
    public ReportDocument2 reportObject;
    public Object sortManager;
    public static final Level traceLevel = null;

    private ReportDocument2 reportDocument2;
    private String text;
    private Logger logger;
    private String text2;

    public GroupConditionCommandBase(ReportDocument2 reportDocument2, String text, Logger logger, String text2)
    {
        this.reportDocument2 = reportDocument2;
        this.text = text;
        this.logger = logger;
        this.text2 = text2;
    }

    protected void doApply() throws CommandException
    {
    }

    protected void doRevert() throws CommandException
    {
    }

    protected void doExecute() throws ReportException
    {
    }

    protected void doUndo() throws ReportException
    {
    }
}
