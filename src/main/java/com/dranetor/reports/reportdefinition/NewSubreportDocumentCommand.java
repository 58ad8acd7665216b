package com.dranetor.reports.reportdefinition;

public class NewSubreportDocumentCommand extends ReportCommand
{
    NewSubreportDocumentCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    ReportDocument subreportDocumentChild;

    public ReportDocument getSubreportDocumentChild()
    {
        return this.subreportDocumentChild;
    }

    public static NewSubreportDocumentCommand CreateCommand(ReportDocument mainReportDocument, String subreportName)
    {
        return new NewSubreportDocumentCommand(mainReportDocument, mainReportDocument, subreportName);
    }
}
