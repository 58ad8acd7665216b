package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;

public class InsertSubreportObjectCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument mainReportDocument, Section sectionObject, TwipRect innerRect, ReportDocument subreportDocument, boolean subreportEnableOnDemand, String subreportName, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
