package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.reportdefinition.ReportDefinition;

/**
 * The report format info base of the report engine.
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
