package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;

import java.util.List;

public class ReportHelper
{
    /**
     * The objects of all sections of the report, in the order of the sections.
     */
    static List<ReportObject> allObjects(IReportDefinition reportDefinition)
    {
        List<ReportObject> objects = new ArrayList<ReportObject>();
        for (Section section : ((ReportDefinition) reportDefinition).getSections())
        {
            if (section.getReportObjects() != null)
            {
                objects.addAll(section.getReportObjects());
            }
        }
        return objects;
    }

    public static void checkConnectivity(ReportDocument subreportDocument)
    {
        // Plain stand-in: connecting to the databases of a subreport is the data engine's work,
        // which is not part of this tree; nothing is connected here.
    }

    public static List getChartObjects(IReportDefinition reportDefinition)
    {
        List<ReportObject> charts = new ArrayList<ReportObject>();
        for (ReportObject object : allObjects(reportDefinition))
        {
            if (object instanceof VisualizationObject)
            {
                charts.add(object);
            }
        }
        return charts;
    }

    public static List<AreaPair.GroupAreaPair> getGroupAreaPairs(IReportDefinition reportDefinition)
    {
        List<AreaPair.GroupAreaPair> groups = new ArrayList<AreaPair.GroupAreaPair>();
        for (int i = 0; i < reportDefinition.getNGroupAreaPairs(); ++i)
        {
            groups.add(reportDefinition.getNthGroupAreaPair(i));
        }
        return groups;
    }

    public static List<SubreportObject> getSubreportObjects(IReportDefinition rptDef)
    {
        List<SubreportObject> subreports = new ArrayList<SubreportObject>();
        for (ReportObject object : allObjects(rptDef))
        {
            if (object instanceof SubreportObject)
            {
                subreports.add((SubreportObject) object);
            }
        }
        return subreports;
    }

    /**
     * The subreport objects of one section, in the section's order.
     */
    public static List<SubreportObject> getSubreportObjects(Section section)
    {
        List<SubreportObject> subreports = new ArrayList<SubreportObject>();
        if (section != null && section.reportObjects != null)
        {
            for (ReportObject object : section.reportObjects)
            {
                if (object instanceof SubreportObject)
                {
                    subreports.add((SubreportObject) object);
                }
            }
        }
        return subreports;
    }
}
