package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

public abstract class ReportCommand2
{
    public static final Level LOG_LEVEL = null;
    public Object fieldSpec;
    public Object fieldReference;

    private ReportDocument2 reportDocument2;
    private String text;

    public ReportCommand2(ReportDocument2 reportDocument2, String text)
    {
        this.reportDocument2 = reportDocument2;
        this.text = text;
    }

    public void validate() throws InvalidRangeException
    {
    }

    protected void execute() throws ReportSource, ReportException
    {
    }

    protected void undo() throws ReportSource, ReportException
    {
    }

    public FieldManager getFieldManager()
    {
        return null;
    }

    public Object getDocument()
    {
        return null;
    }

    public void prepare()
    {
    }

    public Object getTargetDocument()
    {
        return null;
    }

    public void release()
    {
    }

    public void apply()
    {
    }

    public void redo()
    {
    }
}
