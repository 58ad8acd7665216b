package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;

public class InsertSubreportObjectCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument mainReportDocument, Section sectionObject, TwipRect innerRect, ReportDocument subreportDocument, boolean subreportEnableOnDemand, (iso == nu[...]ame(),boolean name)
    {
        // TODO: behaviour
        return null;
    }
}
