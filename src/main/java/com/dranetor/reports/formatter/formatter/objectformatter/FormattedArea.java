package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted area of the report engine.
 */
public class FormattedArea
{
}
