package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted visualization object of the report engine.
 */
public class FormattedVisualizationObject
{
}
