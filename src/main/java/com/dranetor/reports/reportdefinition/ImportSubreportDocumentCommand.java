package com.dranetor.reports.reportdefinition;

public class ImportSubreportDocumentCommand extends ReportCommand
{
    ImportSubreportDocumentCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    ReportDocument subreportDocumentChild;

    public ReportDocument getSubreportDocumentChild()
    {
        return this.subreportDocumentChild;
    }

    public static ImportSubreportDocumentCommand CreateCommand(ReportDocument mainReportDocument, String subreportName, ReportDocument newSubreportDocument)
    {
        return new ImportSubreportDocumentCommand(mainReportDocument, mainReportDocument, subreportName, newSubreportDocument);
    }
}
