package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

public abstract class FormatCommand implements com.jalrolor.reports.core.Command, com.jalrolor.reports.core.ReportCommand, com.jalrolor.reports.core.UndoableCommand, com.jalrolor.reports.core.CommandResult, com.jalrolor.reports.core.DataBrowserCommand, com.jalrolor.reports.common.ReportCommand, com.jalrolor.reports.common.UndoableCommand, com.jalrolor.reports.common.CommandResult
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
