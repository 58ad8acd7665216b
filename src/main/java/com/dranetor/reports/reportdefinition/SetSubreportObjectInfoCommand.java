package com.dranetor.reports.reportdefinition;

public class SetSubreportObjectInfoCommand extends ReportCommand
{
    SetSubreportObjectInfoCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static SetSubreportObjectInfoCommand CreateCommand(ReportDocument mainReportDocument, SubreportObject subreportObject, String subreportName, boolean subreportEnableOnDemand)
    {
        return new SetSubreportObjectInfoCommand(mainReportDocument, mainReportDocument, subreportObject, subreportName, subreportEnableOnDemand);
    }
}
