package com.dranetor.reports.reportdefinition;

public class SetReportOptionsCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, ReportOptionsDescription reportOptionsDescription)
    {
        // TODO: behaviour
        return null;
    }
}
