package com.dranetor.reports.reportdefinition;

/**
 * Gives the report the processing options that the description holds, and the document whether
 * its data and summaries are saved with it.
 */
public class SetReportOptionsCommand extends ReportCommand
{
    final ReportOptionsDescription reportOptionsDescription;

    SetReportOptionsCommand(ReportDocument document, ReportOptionsDescription reportOptionsDescription)
    {
        super(document, reportOptionsDescription);
        this.reportOptionsDescription = reportOptionsDescription;
    }

    public static SetReportOptionsCommand CreateCommand(ReportDocument requestDocument, ReportOptionsDescription reportOptionsDescription)
    {
        return new SetReportOptionsCommand(requestDocument, reportOptionsDescription);
    }

    protected void apply()
    {
        ((ReportDefinition) this.document.getReportDefinition()).setReportOptions(this.reportOptionsDescription);
        this.document.setSaveDataWithReport(this.reportOptionsDescription.saveDataWithReport);
        this.document.setSaveSummariesWithReport(this.reportOptionsDescription.saveSummariesWithReport);
    }
}
