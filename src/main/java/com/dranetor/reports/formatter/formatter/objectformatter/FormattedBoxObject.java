package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted box object of the report engine.
 */
public class FormattedBoxObject
{
}
