package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The text formatter of the report engine.
 */
public class TextFormatter
{
}
