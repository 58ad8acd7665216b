package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.DocumentSummaryInfo;

/**
 * Gives the document other summary information: its title, subject, author and the rest.
 */
public class SetSummaryInfoCommand extends ReportCommand
{
    final DocumentSummaryInfo documentSummaryInfo;

    SetSummaryInfoCommand(ReportDocument document, DocumentSummaryInfo documentSummaryInfo)
    {
        super(document, documentSummaryInfo);
        this.documentSummaryInfo = documentSummaryInfo;
    }

    public static ReportCommand createCommand(ReportDocument mainReportDocument, DocumentSummaryInfo documentSummaryInfo)
    {
        return new SetSummaryInfoCommand(mainReportDocument, documentSummaryInfo);
    }

    protected void apply()
    {
        this.document.summInfo = this.documentSummaryInfo;
    }
}
