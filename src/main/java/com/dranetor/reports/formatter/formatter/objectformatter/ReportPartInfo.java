package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The report part info of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ReportPartInfo
{
    public String reportPartsName;

    public String reportPartsContext;
}
