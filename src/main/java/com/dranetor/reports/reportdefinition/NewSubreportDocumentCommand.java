package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.dataengine.DataSourceManagerFactory;

/**
 * Adds a new, empty subreport document of the name to a main report, with a data source manager
 * and a report definition of its own; it shares the formatting manager, locales and progress of
 * the main report.
 */
public class NewSubreportDocumentCommand extends ReportCommand
{
    final String subreportName;

    NewSubreportDocumentCommand(ReportDocument document, String subreportName)
    {
        super(document, document, subreportName);
        this.subreportName = subreportName;
    }

    ReportDocument subreportDocumentChild;

    public ReportDocument getSubreportDocumentChild()
    {
        return this.subreportDocumentChild;
    }

    public static NewSubreportDocumentCommand CreateCommand(ReportDocument mainReportDocument, String subreportName)
    {
        return new NewSubreportDocumentCommand(mainReportDocument, subreportName);
    }

    protected void apply()
    {
        ReportDocument main = this.document;
        ReportDocument subreport = new ReportDocument(DataSourceManagerFactory.NewDataSourceManager(), main.pageFormattingManager, main.productLocale, main.preferredViewingLocale, main.progress);
        // A new subreport is a report of its own, of the main report's kind, with its areas.
        subreport.createReport(((ReportDefinition) main.getReportDefinition()).getReportKind());
        subreport.setReportName(this.subreportName);
        main.enlistChild(subreport);
        this.subreportDocumentChild = subreport;
    }
}
