package com.jalrolor.reports.commands;

/**
 * Looks at each report object of a visit (ReportDocument4.visitObjects); false ends the visit.
 */
public interface ReportObjectFilter
{
    public boolean accept(ReportObject2 reportObject, Object info);
}
