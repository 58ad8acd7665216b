package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted string field object of the report engine.
 */
public class FormattedStringFieldObject
{
}
