package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

public abstract class ReportCommand4 extends ReportCommand3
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
    private Object object;

    public ReportCommand4(ReportDocument2 reportDocument2, String text, Object object)
    {
        super(reportDocument2, text);
        this.object = object;
    }

    public void initialize() throws InvalidRangeException
    {
    }

    protected void applyToDrawing(ChartPart chart, InputStreamReader2 reader) throws SerializationException2, FormatException
    {
    }

    protected void applyToOutput(ChartPart chart, DataWriter writer) throws SerializationException2, FormatException
    {
    }

    public void validate() throws com.jalrolor.reports.core.InvalidRangeException
    {
    }

    protected void applyChanges() throws ReportSource
    {
    }

    protected void restoreState() throws ReportSource
    {
    }

    /**
     * The object the command works on (an object of the report, or a chart's context).
     */
    public Object getCommandTarget()
    {
        return this.object;
    }

    void bindTo(Object target)
    {
        this.object = target;
    }

    void attachTo(Object target)
    {
        this.object = target;
    }

    public ReportDocument4 getReportModel()
    {
        return getReportDefinition();
    }

    public Object getContext()
    {
        return this.object;
    }


    public ReportObject2 getTarget()
    {
        return (ReportObject2) this.object;
    }
}
