package com.dranetor.reports.reportdefinition;

import com.dranetor.sdk.occa.report.definition.PushDataReportDescription;

public class BuildPushDataReportCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, PushDataReportDescription desc)
    {
        // TODO: behaviour
        return null;
    }
}
