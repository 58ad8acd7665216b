package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ModificationCanceledException;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

public abstract class BaseCommand extends ReportCommand3
{
    public static final Level LOGGING_LEVEL = null;
    public static final Level LOG_LEVEL = null;
    public static final Level TRACE_LEVEL = null;
    public Level debugLevel;
    public static final Level DEBUG_LEVEL = null;

    private ReportDocument2 reportDocument2;
    private String text;
    private Object object;

    public BaseCommand(ReportDocument2 reportDocument2, String text, Object object)
    {
        this.reportDocument2 = reportDocument2;
        this.text = text;
        this.object = object;
    }

    protected void execute() throws ReportSource, com.jalrolor.reports.common.ReportSource, ReportException
    {
    }

    public boolean isOptional()
    {
        return false;
    }

    protected void clearReferences()
    {
    }

    protected void saveState() throws com.jalrolor.reports.common.ReportSource, ReportSource
    {
    }

    protected void undo() throws com.jalrolor.reports.common.ReportSource, ReportException, ReportSource, ModificationCanceledException
    {
    }

    public void validate() throws InvalidRangeException
    {
    }

    public boolean canUndo()
    {
        return false;
    }

    protected void applyNewValue() throws ReportSource
    {
    }

    public boolean isReversible()
    {
        return false;
    }

    protected void release()
    {
    }

    public boolean isSucceeded()
    {
        return false;
    }

    protected void redo() throws com.jalrolor.reports.common.ReportSource, ReportException, ReportSource
    {
    }

    protected void prepare() throws ReportSource, InvalidRangeException
    {
    }

    protected void apply() throws InvalidRangeException, ReportSource, ModificationCanceledException
    {
    }

    public boolean isUndoable()
    {
        return false;
    }

    protected void captureState() throws com.jalrolor.reports.common.ReportSource
    {
    }

    public boolean isRepeatable()
    {
        return false;
    }

    protected void initialize() throws ReportSource
    {
    }

    public void execute2() throws InvalidRangeException
    {
    }

    protected void doExecute() throws ReportSource
    {
    }

    protected void doRedo() throws ReportSource
    {
    }

    protected void doUndo() throws ReportSource
    {
    }

    public ReportObject2 getReportObject()
    {
        return null;
    }

    public ReportDocument4 getReportDocument()
    {
        return null;
    }

    public Object getNotifier()
    {
        return null;
    }

    public void bindTo(CrossTab crossTab)
    {
    }

    public void prepareStreams()
    {
    }

    public String getCommandName()
    {
        return null;
    }

    public ReportDocument4 getReportDefinition()
    {
        return null;
    }

    public ReportDocument2 getDocument()
    {
        return this.reportDocument2;
    }

    public CrossTab getTarget()
    {
        return null;
    }

    public ReportDocument4 getReportPart()
    {
        return null;
    }

    public String getDescription()
    {
        return null;
    }

    public String getName()
    {
        return null;
    }

    public void restoreObject(ReportObject2 reportObject2)
    {
    }

    public Object getTargetObject()
    {
        return null;
    }

    public void finish()
    {
    }

    public int indexOfSection(AbstractSection abstractSection)
    {
        return 0;
    }

    public Object getExecutionContext()
    {
        return null;
    }

    public Object getFormatContext()
    {
        return null;
    }

    private Object object2;
    private Object object3;

    public BaseCommand(String text, ReportDocument2 reportDocument2, Object object, Object object2, Object object3)
    {
        this.text = text;
        this.reportDocument2 = reportDocument2;
        this.object = object;
        this.object2 = object2;
        this.object3 = object3;
    }

    public BaseCommand()
    {
        return null;
    }
}
