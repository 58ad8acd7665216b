package com.dranetor.reports.reportdefinition;

public class SetSubreportObjectInfoCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument mainReportDocument, SubreportObject subreportObject, String subreportName, boolean subreportEnableOnDemand)
    {
        // TODO: behaviour
        return null;
    }
}
