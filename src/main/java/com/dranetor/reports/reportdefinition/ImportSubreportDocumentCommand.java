/*
 * A report command that renames a separately opened report document to the subreport name and
 * enlists it as a child of the main document. The factory only builds the command, and nothing
 * changes until apply runs. After that the child can be read through getSubreportDocumentChild.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Makes an opened report document a subreport of the name in a main report.
 */
public class ImportSubreportDocumentCommand extends ReportCommand
{
    final String subreportName;
    final ReportDocument newSubreportDocument;

    ImportSubreportDocumentCommand(ReportDocument document, String subreportName, ReportDocument newSubreportDocument)
    {
        super(document, document, subreportName, newSubreportDocument);
        this.subreportName = subreportName;
        this.newSubreportDocument = newSubreportDocument;
    }

    /**
     * Null until apply has run; after that it is the same document that was passed in as the new
     * subreport.
     */
    ReportDocument subreportDocumentChild;

    public ReportDocument getSubreportDocumentChild()
    {
        return this.subreportDocumentChild;
    }

    public static ImportSubreportDocumentCommand CreateCommand(ReportDocument mainReportDocument, String subreportName, ReportDocument newSubreportDocument)
    {
        return new ImportSubreportDocumentCommand(mainReportDocument, subreportName, newSubreportDocument);
    }

    protected void apply()
    {
        this.newSubreportDocument.setReportName(this.subreportName);
        this.document.enlistChild(this.newSubreportDocument);
        this.subreportDocumentChild = this.newSubreportDocument;
    }
}
