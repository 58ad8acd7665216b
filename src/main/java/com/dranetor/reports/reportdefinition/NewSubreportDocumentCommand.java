package com.dranetor.reports.reportdefinition;

public class NewSubreportDocumentCommand extends ReportCommand
{
    ReportDocument subreportDocumentChild;

    public ReportDocument getSubreportDocumentChild()
    {
        return this.subreportDocumentChild;
    }

    public static ReportCommand CreateCommand(ReportDocument mainReportDocument, String subreportName)
    {
        // TODO: behaviour
        return null;
    }
}
