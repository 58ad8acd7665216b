package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted other field object of the report engine.
 */
public class FormattedOtherFieldObject
{
}
