package com.dranetor.reports.reportdefinition;

import java.util.List;

public class ReportHelper
{
    public static void checkConnectivity(ReportDocument subreportDocument)
    {
        // TODO: behaviour
    }

    public static List getChartObjects(IReportDefinition reportDefinition)
    {
        // TODO: behaviour
        return null;
    }

    public static List<AreaPair.GroupAreaPair> getGroupAreaPairs(IReportDefinition reportDefinition)
    {
        // TODO: behaviour
        return null;
    }

    public static List<SubreportObject> getSubreportObjects(IReportDefinition rptDef)
    {
        // TODO: behaviour
        return null;
    }
}
