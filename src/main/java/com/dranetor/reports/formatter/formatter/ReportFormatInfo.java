package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.exportinterface2.IObjectFilter;
import com.dranetor.reports.reportdefinition.IReportDefinition;

/**
 * The format info of a report being formatted: its definition and the filter of the objects that
 * are formatted.
 */
public class ReportFormatInfo extends ReportFormatInfoBase
{
    private final IObjectFilter objectFilter;

    public ReportFormatInfo()
    {
        this(null, false, null);
    }

    public IObjectFilter getObjectFilter()
    {
        return objectFilter;
    }

    /** @param flag formats for a subreport */
    public ReportFormatInfo(IReportDefinition reportDefinition, boolean flag, IObjectFilter objectFilter)
    {
        super(reportDefinition);
        this.objectFilter = objectFilter;
    }
}
