package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.formatter.formatter.objectformatter.ReportPartInfo;
import com.dranetor.reports.reportdefinition.Section;

/**
 * The report part format info of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ReportPartFormatInfo extends ReportFormatInfoBase
{
    public ReportPartFormatInfo()
    {
    }

    public ReportPartFormatInfo(ReportFormatInfoBase reportFormatInfoBase, ReportPartInfo reportPartInfo, Section section)
    {
        super(reportFormatInfoBase.getReportDefinition());
    }
}
