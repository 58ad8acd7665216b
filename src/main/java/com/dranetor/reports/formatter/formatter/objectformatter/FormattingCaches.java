package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatting caches of the report engine.
 */
public class FormattingCaches
{
}
