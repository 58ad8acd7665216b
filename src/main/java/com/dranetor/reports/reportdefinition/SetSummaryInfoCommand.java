package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.DocumentSummaryInfo;

public class SetSummaryInfoCommand extends ReportCommand
{
    public static ReportCommand createCommand(ReportDocument mainReportDocument, DocumentSummaryInfo documentSummaryInfo)
    {
        // TODO: behaviour
        return null;
    }
}
