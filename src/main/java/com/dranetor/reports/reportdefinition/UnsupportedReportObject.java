package com.dranetor.reports.reportdefinition;

/**
 * Stands for an object of a kind that this version cannot load.
 */
public class UnsupportedReportObject extends ReportObject
{
    public static ReportObject MakeUnsupportedObjectPlaceholder(ReportObject oldRepObj, String message)
    {
        // TODO: behaviour
        return null;
    }

    public static UnsupportedReportObject MakeUnsupportedObject(Section section, String text)
    {
        // TODO: behaviour
        return null;
    }
}
