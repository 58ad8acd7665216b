package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.formatter.formatter.objectformatter.ReportPartInfo;
import com.dranetor.reports.reportdefinition.Section;

/**
 * The report part format info of the report engine.
 */
public class ReportPartFormatInfo extends ReportFormatInfoBase
{
    public ReportPartFormatInfo()
    {
    }

    public ReportPartFormatInfo(ReportFormatInfoBase reportFormatInfoBase, ReportPartInfo reportPartInfo, Section section)
    {
    }
}
