package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import org.apache.log4j.Level;
import org.apache.log4j.Priority;

/**
 * A command of the data engine on a report document: performing it through the document sets it
 * up, then performs it. Its steps are logged at the debug level.
 */
public abstract class DataEngineCommand extends ReportCommand
{
    public static Priority logPriority = Level.DEBUG;

    public DataEngineCommand(ReportDocument reportDocument, String text)
    {
        super(reportDocument, text);
        this.document = reportDocument;
    }

    public ReportDocument document;

    protected abstract void setup();

    protected abstract void perform();

    protected abstract void undo();

    public abstract boolean canUndo();

    protected void apply()
    {
        setup();
        perform();
    }
}
