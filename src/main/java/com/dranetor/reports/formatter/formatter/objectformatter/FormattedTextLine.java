package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted text line of the report engine.
 */
public class FormattedTextLine
{
}
