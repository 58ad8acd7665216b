package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.reportdefinition.ReportDefinition;

/**
 * The report format info base of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ReportFormatInfoBase
{
    public ReportDefinition getReportDefinition()
    {
        return null;
    }

    public boolean getReportUsesTotalPageCount()
    {
        return false;
    }
}
