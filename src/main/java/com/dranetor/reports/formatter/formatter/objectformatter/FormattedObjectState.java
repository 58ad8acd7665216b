package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted object state of the report engine.
 */
public class FormattedObjectState
{
}
