package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The object formatter of the report engine.
 */
public class ObjectFormatter
{
}
