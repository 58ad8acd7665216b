package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription;

/**
 * Builds the report of a document from a push data report description: its columns, and where
 * the description asks for it, the page size, detail, headers, groups, summaries and sorts.
 */
public class BuildPushDataReportCommand extends ReportCommand
{
    final PushDataReportDescription description;

    BuildPushDataReportCommand(ReportDocument document, PushDataReportDescription description)
    {
        super(document, document, description);
        this.description = description;
    }

    public static BuildPushDataReportCommand CreateCommand(ReportDocument requestDocument, PushDataReportDescription desc)
    {
        return new BuildPushDataReportCommand(requestDocument, desc);
    }

    /**
     * A report that cannot be built fails the command with the builder's exception.
     */
    protected void apply()
    {
        try
        {
            PushReportCreator.CreateReport(this.document, this.description);
        }
        catch (CrystalException e)
        {
            throw new CrystalRuntimeException(e.getIdentifier(), e);
        }
    }
}
