package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted ole object of the report engine.
 */
public class FormattedOleObject
{
}
