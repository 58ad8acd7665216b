package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.exportinterface2.IObjectFilter;
import com.dranetor.reports.reportdefinition.IReportDefinition;

/**
 * The report format info of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ReportFormatInfo
{
    public ReportFormatInfo()
    {
    }

    public IObjectFilter getObjectFilter()
    {
        return null;
    }

    public ReportFormatInfo(IReportDefinition reportDefinition, boolean flag, IObjectFilter objectFilter)
    {
    }
}
