package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CommandException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;
import com.jalrolor.reports.core.Command;

public abstract class ReportCommand3 extends Command
{
    public static final Level LOG_LEVEL = null;
    public Object objectName;
    public Object sortController;
    public static final Level DEBUG_LEVEL = null;
    public Level logLevel;
    public static final Level traceLevel = null;
    public static final Level debugLevel = null;
    public static final Level COMMAND_LOG = null;

    private ReportDocument2 reportDocument2;
    private String text;

    public ReportCommand3(ReportDocument2 reportDocument2, String text)
    {
        this.reportDocument2 = reportDocument2;
        this.text = text;
    }

    protected void execute() throws ReportException, ReportSource, com.jalrolor.reports.common.ReportException, com.jalrolor.reports.common.ReportSource
    {
    }

    protected void undo() throws ReportException, ReportSource, com.jalrolor.reports.common.ReportException, CommandException, com.jalrolor.reports.common.ReportSource
    {
    }

    public boolean isUndoable()
    {
        return false;
    }

    protected void applyChange() throws ReportException
    {
    }

    protected void revertChange() throws ReportException
    {
    }

    protected void prepare() throws ReportSource, ReportException
    {
    }

    protected void apply() throws ReportSource
    {
    }

    protected void captureOriginalState() throws ReportSource
    {
    }

    protected void doExecute() throws ReportSource, CommandException
    {
    }

    public boolean canUndo()
    {
        return false;
    }

    protected void capturePrevious() throws ReportSource
    {
    }

    protected void revert() throws ReportSource
    {
    }

    protected void captureOriginal() throws ReportSource
    {
    }

    protected void applyNew() throws ReportSource
    {
    }

    protected void restoreOriginal() throws ReportSource
    {
    }

    public boolean isAvailable()
    {
        return false;
    }

    protected void check() throws ReportSource
    {
    }

    protected void redo() throws ReportSource, com.jalrolor.reports.common.ReportException
    {
    }

    public boolean isRollbackable()
    {
        return false;
    }

    protected void release()
    {
    }

    protected void captureState() throws com.jalrolor.reports.common.ReportSource
    {
    }

    protected void saveState() throws ReportSource
    {
    }

    public boolean isUnified()
    {
        return false;
    }

    public Object getOwner()
    {
        return null;
    }

    public Object getName()
    {
        return null;
    }

    public ReportDocument2 getTarget()
    {
        return this.reportDocument2;
    }

    public ReportDocument4 getReportDocument()
    {
        return null;
    }

    public Object getEditor()
    {
        return null;
    }

    public ReportDocument2 getDocument()
    {
        return this.reportDocument2;
    }

    public ReportDocument4 getReportPart()
    {
        return null;
    }

    public String getDescription()
    {
        return null;
    }

    public void reload()
    {
    }

    public FormulaField3 getFormulaController()
    {
        return null;
    }

    public int getSectionIndex(AbstractSection abstractSection)
    {
        return 0;
    }

    public Section2 getSectionAt(int value)
    {
        return null;
    }

    public ReportDocument4 getReportDefinition()
    {
        return null;
    }

    public ReportCommand3()
    {
        return null;
    }
}
