package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted analysis object of the report engine.
 */
public abstract class FormattedAnalysisObject
{
}
