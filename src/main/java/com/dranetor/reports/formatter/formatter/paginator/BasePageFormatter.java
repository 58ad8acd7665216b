package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.dataengine.DataEngineException;
import com.dranetor.reports.dataengine.IReportContextNode;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.formatter.formatter.ReportFormatInfo;
import com.dranetor.reports.formatter.formatter.ReportFormatInfoBase;
import com.dranetor.reports.formatter.formatter.objectformatter.IObjectFormatter;
import com.dranetor.reports.formatter.formatter.objectformatter.ObjectFormatter;
import com.dranetor.reports.reportdefinition.IReportDefinition;

/**
 * What the page formatters share: the report and view they format, the object formatter that
 * formats its sections (a new one that keeps to the pages when none is given), and the report's
 * format info.
 */
public abstract class BasePageFormatter
{
    public BasePageFormatter()
    {
    }

    public BasePageFormatter(IReportDefinition reportDefinition, ViewContext viewContext, IObjectFormatter objectFormatter, Object objectValue)
    {
        this.reportDefinition = reportDefinition;
        this.viewContext = viewContext == null ? ViewContext.DEFAULT_VIEW_CONTEXT : viewContext;
        this.objectFormatter = objectFormatter != null ? objectFormatter : ObjectFormatter.newObjectFormatter(reportDefinition, this.viewContext);
        this.reportFormatInfo = objectValue instanceof ReportFormatInfoBase ? (ReportFormatInfoBase) objectValue : new ReportFormatInfo(reportDefinition, false, null);
    }

    public IObjectFormatter objectFormatter;

    public ReportFormatInfoBase reportFormatInfo;

    public IReportDefinition reportDefinition;

    public ViewContext viewContext;

    public boolean emptyPageOutput;

    /** The group path of the view: the report's root for the whole report. */
    public GroupPath getRootPath()
    {
        return viewContext.getGroupPath();
    }

    public IReportContextNode fetchContextNode(GroupPath groupPath) throws DataEngineException
    {
        return objectFormatter.fetchContextNode(groupPath);
    }
}
