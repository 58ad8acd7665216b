package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ModificationCanceledException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;
import com.jalrolor.reports.core.Command;

public abstract class Command2 extends Command
{
    public static final Level LOG_LEVEL = null;
    public static final Level DEBUG_LEVEL = null;
    public static final Level debugLevel = null;
    public static final Level COMMAND_LOG_LEVEL = null;

    private Object object;
    private String text;

    public Command2(Object object, String text)
    {
        this.object = object;
        this.text = text;
    }

    protected void execute() throws ReportSource, ReportException, com.jalrolor.reports.common.ReportSource
    {
    }

    public boolean isReversible()
    {
        return false;
    }

    protected void undo() throws ReportSource, ReportModificationException2, com.jalrolor.reports.common.ReportException, ReportException, ModificationCanceledException, com.jalrolor.reports.common.ReportSource
    {
    }

    public boolean canUndo()
    {
        return false;
    }

    public boolean isUndoable()
    {
        return false;
    }

    protected void registerParameter() throws ReportSource
    {
    }

    protected void prepare() throws ReportModificationException2, com.jalrolor.reports.common.ReportException
    {
    }

    protected void apply() throws com.jalrolor.reports.common.ReportException, com.jalrolor.reports.common.ReportSource, ReportSource, ModificationCanceledException
    {
    }

    protected void revert() throws com.jalrolor.reports.common.ReportSource, ReportSource
    {
    }

    protected void redo() throws ReportSource, com.jalrolor.reports.common.ReportSource
    {
    }

    protected void finish() throws ReportSource
    {
    }

    protected void capturePrevious() throws ReportSource
    {
    }

    protected void unregisterParameter() throws ReportSource
    {
    }

    public boolean isSummaryCommand()
    {
        return false;
    }

    public Object getDocument()
    {
        return null;
    }

    public ReportDocument4 getReportDocument()
    {
        return null;
    }

    public void saveState()
    {
    }

    public int getSectionIndex(Section2 section2)
    {
        return 0;
    }

    public Section2 findSection(int value)
    {
        return null;
    }

    public Object getDataDefinition()
    {
        return null;
    }

    public Object getSession()
    {
        return null;
    }

    public Object getFormulaStore()
    {
        return null;
    }

    public ReportDocument4 getDefinition()
    {
        return null;
    }

    public ReportDocument4 getReport()
    {
        return null;
    }

    public void release()
    {
    }

    public Object getExecutionContext()
    {
        return null;
    }

    public Command2()
    {
        return null;
    }
}
