package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.exportinterface2.IObjectFilter;
import com.dranetor.reports.reportdefinition.IReportDefinition;

/**
 * The report format info of the report engine.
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
