package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted grid group of the report engine.
 */
public class FormattedGridGroup
{
}
