package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportDocument;
import org.apache.log4j.Priority;

/**
 * The data engine command of the report engine.
 */
public abstract class DataEngineCommand
{
    public DataEngineCommand()
    {
    }

    public Priority logPriority;

    public DataEngineCommand(ReportDocument reportDocument, String text)
    {
    }

    public ReportDocument document;
}
