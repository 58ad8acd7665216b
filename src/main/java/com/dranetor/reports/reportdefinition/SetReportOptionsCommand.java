package com.dranetor.reports.reportdefinition;

public class SetReportOptionsCommand extends ReportCommand
{
    SetReportOptionsCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static SetReportOptionsCommand CreateCommand(ReportDocument requestDocument, ReportOptionsDescription reportOptionsDescription)
    {
        return new SetReportOptionsCommand(requestDocument, requestDocument, reportOptionsDescription);
    }
}
