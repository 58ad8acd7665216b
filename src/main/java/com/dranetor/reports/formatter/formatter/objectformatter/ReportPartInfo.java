package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The report part info of the report engine.
 */
public class ReportPartInfo
{
    public String reportPartsName;

    public Object reportPartsContext;
}
