/*
 * A report command whose apply detaches every subreport object that holds the given subreport
 * document, then delists that document from its parent.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Removes a subreport from a report: its document, and the objects of the report that hold it.
 */
public class DeleteSubreportCommand extends ReportCommand
{
    final ReportDocument subreportDocument;

    DeleteSubreportCommand(ReportDocument document, ReportDocument subreportDocument, boolean flag)
    {
        super(document, document, subreportDocument, flag);
        this.subreportDocument = subreportDocument;
    }

    /**
     * The first argument becomes the parent report and the second the subreport to remove,
     * whatever the parameter names say.
     */
    public static DeleteSubreportCommand CreateCommand(ReportDocument newSubreportDocument, ReportDocument reportDocument, boolean flag)
    {
        return new DeleteSubreportCommand(newSubreportDocument, reportDocument, flag);
    }

    protected void apply()
    {
        ReportDefinition reportDefinition = (ReportDefinition) this.document.getReportDefinition();
        if (reportDefinition != null)
        {
            // Each match is taken out of its section and also out of the definition's own list of
            // subreport objects, where that list exists.
            for (SubreportObject subreportObject : ReportHelper.getSubreportObjects(reportDefinition))
            {
                if (subreportObject.getSubreportDocument() == this.subreportDocument)
                {
                    subreportObject.getSection().removeReportObject(subreportObject);
                    if (reportDefinition.getSubreportObjects() != null)
                    {
                        reportDefinition.getSubreportObjects().remove(subreportObject);
                    }
                }
            }
        }
        // This runs even when the definition is null, so the child document is delisted in every
        // case.
        this.document.delistChild(this.subreportDocument);
    }
}
