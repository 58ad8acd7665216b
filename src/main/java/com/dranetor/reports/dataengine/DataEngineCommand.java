package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.Command;
import com.dranetor.reports.reportdefinition.ReportDocument;
import org.apache.log4j.Priority;

/**
 * The data engine command of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public abstract class DataEngineCommand extends Command
{
    public DataEngineCommand()
    {
    }

    public static Priority logPriority;

    public DataEngineCommand(ReportDocument reportDocument, String text)
    {
    }

    public ReportDocument document;
}
