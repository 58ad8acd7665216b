package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The object formatting results of the report engine.
 */
public class ObjectFormattingResults
{
}
