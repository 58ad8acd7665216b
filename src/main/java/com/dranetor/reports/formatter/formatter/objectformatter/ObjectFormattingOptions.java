package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The object formatting options of the report engine.
 */
public class ObjectFormattingOptions
{
}
