package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted object of the report engine.
 */
public class FormattedObject
{
}
