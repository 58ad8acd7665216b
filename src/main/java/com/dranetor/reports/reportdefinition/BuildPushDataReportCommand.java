package com.dranetor.reports.reportdefinition;

import com.dranetor.sdk.occa.report.definition.PushDataReportDescription;

public class BuildPushDataReportCommand extends ReportCommand
{
    BuildPushDataReportCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static BuildPushDataReportCommand CreateCommand(ReportDocument requestDocument, PushDataReportDescription desc)
    {
        return new BuildPushDataReportCommand(requestDocument, requestDocument, desc);
    }
}
