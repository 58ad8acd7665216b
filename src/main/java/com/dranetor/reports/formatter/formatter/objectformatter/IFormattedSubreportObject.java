package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The iformatted subreport object of the report engine.
 */
public interface IFormattedSubreportObject
{
}
