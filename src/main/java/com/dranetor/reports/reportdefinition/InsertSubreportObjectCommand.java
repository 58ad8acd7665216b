package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;

public class InsertSubreportObjectCommand extends ReportCommand
{
    InsertSubreportObjectCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static InsertSubreportObjectCommand CreateCommand(ReportDocument mainReportDocument, Section sectionObject, TwipRect innerRect, ReportDocument subreportDocument, boolean subreportEnableOnDemand, String subreportName, boolean flag)
    {
        return new InsertSubreportObjectCommand(mainReportDocument, mainReportDocument, sectionObject, innerRect, subreportDocument, subreportEnableOnDemand, subreportName, flag);
    }
}
