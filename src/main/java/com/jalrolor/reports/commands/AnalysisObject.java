package com.jalrolor.reports.commands;

/**
 * An object of the report that analyses data (a cross-tab or an OLAP grid): a report object.
 */
public abstract class AnalysisObject extends ReportObject2
{
    AnalysisObject(ReportSource section)
    {
        super(section);
    }
}
