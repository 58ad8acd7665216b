package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * Discards the saved data of a report: its data sources are dropped, so that the report's data
 * is read again when it is next needed.
 */
public class DiscardSavedDataCommand extends ReportCommand
{
    private final boolean flag;

    private DiscardSavedDataCommand(ReportDocument reportDocument, boolean flag)
    {
        super(reportDocument, flag);
        this.flag = flag;
    }

    public static DiscardSavedDataCommand CreateCommand(Object objectValue, boolean flag)
    {
        return new DiscardSavedDataCommand((ReportDocument) objectValue, flag);
    }

    protected void apply()
    {
        getDocument().discardAllDataSources(this.flag);
    }
}
