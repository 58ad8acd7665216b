package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.dataengine.DataEngineException;
import com.dranetor.reports.dataengine.IReportContextNode;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.formatter.formatter.ReportFormatInfoBase;
import com.dranetor.reports.formatter.formatter.objectformatter.IObjectFormatter;
import com.dranetor.reports.reportdefinition.IReportDefinition;

/**
 * The base page formatter of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public abstract class BasePageFormatter
{
    public BasePageFormatter()
    {
    }

    public BasePageFormatter(IReportDefinition reportDefinition, ViewContext viewContext, IObjectFormatter objectFormatter, Object objectValue)
    {
        this.reportDefinition = reportDefinition;
        this.viewContext = viewContext;
        this.objectFormatter = objectFormatter;
    }

    public IObjectFormatter objectFormatter;

    public ReportFormatInfoBase reportFormatInfo;

    public IReportDefinition reportDefinition;

    public ViewContext viewContext;

    public boolean emptyPageOutput;

    public GroupPath getRootPath()
    {
        return null;
    }

    public IReportContextNode fetchContextNode(GroupPath groupPath) throws DataEngineException
    {
        return null;
    }
}
