package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.Command;

public abstract class ReportCommand4 extends Command
{
    public static class Checks
    {
        public static void validateIndex(int value)
        {
        }

        public static void validateTarget(ChartGroupContext chartGroupContext)
        {
        }

        public static void validateContext(ChartGroupContext chartGroupContext)
        {
        }
    }

    private ReportDocument2 reportDocument2;
    private String text;
    private Object object;

    public ReportCommand4(ReportDocument2 reportDocument2, String text, Object object)
    {
        this.reportDocument2 = reportDocument2;
        this.text = text;
        this.object = object;
    }

    public void initialize() throws InvalidRangeException
    {
    }

    protected void prepare() throws ReportException, com.jalrolor.reports.core.InvalidRangeException
    {
    }

    protected void undo() throws ReportException, ReportSource
    {
    }

    protected void execute() throws ReportException, ReportSource
    {
    }

    protected void applyToDrawing(ChartPart chart, InputStreamReader2 reader) throws SerializationException2, FormatException
    {
    }

    protected void applyToOutput(ChartPart chart, DataWriter writer) throws SerializationException2, FormatException
    {
    }

    protected void release()
    {
    }

    public void validate() throws com.jalrolor.reports.core.InvalidRangeException
    {
    }

    protected void applyChanges() throws ReportSource
    {
    }

    protected void saveState() throws ReportSource
    {
    }

    protected void restoreState() throws ReportSource
    {
    }

    protected void redo() throws ReportSource
    {
    }

    public Object getCommandTarget()
    {
        return null;
    }

    public ReportDocument4 getReportModel()
    {
        return null;
    }

    public Object getContext()
    {
        return null;
    }
}
