package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted section of the report engine.
 */
public class FormattedSection
{
}
