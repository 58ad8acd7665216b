package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The abstract formatted textual object of the report engine.
 */
public class AbstractFormattedTextualObject
{
}
