package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted text object of the report engine.
 */
public class FormattedTextObject
{
}
