package com.dranetor.reports.reportdefinition;

public class DeleteSubreportCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument newSubreportDocument, ReportDocument reportDocument, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
