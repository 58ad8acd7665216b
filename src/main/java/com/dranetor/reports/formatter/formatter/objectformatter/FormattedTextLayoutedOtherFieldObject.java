package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted text layouted other field object of the report engine.
 */
public class FormattedTextLayoutedOtherFieldObject
{
}
