package com.dranetor.reports.reportdefinition;

public class ImportSubreportDocumentCommand extends ReportCommand
{
    ReportDocument subreportDocumentChild;

    public ReportDocument getSubreportDocumentChild()
    {
        return this.subreportDocumentChild;
    }

    public static ReportCommand CreateCommand(ReportDocument mainReportDocument, String subreportName, ReportDocument newSubreportDocument)
    {
        // TODO: behaviour
        return null;
    }
}
