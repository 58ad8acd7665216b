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

    /**
     * A summary information that was read with the report, which has the date that the report was
     * made, takes the place of the document's and counts its editing time from now on; one that a
     * caller made gives the document's its title, subject, author, keywords and comments.
     */
    protected void apply()
    {
        DocumentSummaryInfo summaryInfo = this.document.summInfo;
        if (summaryInfo == null || this.documentSummaryInfo.getCreateDatetime() != null)
        {
            this.document.summInfo = this.documentSummaryInfo;
            this.document.startEditTimeCount();
            return;
        }
        summaryInfo.setTitle(this.documentSummaryInfo.getTitle());
        summaryInfo.setSubject(this.documentSummaryInfo.getSubject());
        summaryInfo.setAuthor(this.documentSummaryInfo.getAuthor());
        summaryInfo.setKeywords(this.documentSummaryInfo.getKeywords());
        summaryInfo.setComments(this.documentSummaryInfo.getComments());
    }
}
