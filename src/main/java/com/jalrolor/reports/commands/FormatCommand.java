package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;
import com.jalrolor.reports.core.ReportCommand;

public abstract class FormatCommand extends ReportCommand
{
    public static final Level DEBUG_LEVEL = null;

    private ReportDocument2 reportDocument2;
    private String text;

    public FormatCommand(ReportDocument2 reportDocument2, String text)
    {
        this.reportDocument2 = reportDocument2;
        this.text = text;
    }

    protected void execute() throws ReportSource
    {
    }
}
