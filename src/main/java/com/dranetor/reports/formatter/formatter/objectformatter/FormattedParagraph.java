package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted paragraph of the report engine.
 */
public class FormattedParagraph
{
}
