package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted blob field object of the report engine.
 */
public class FormattedBlobFieldObject
{
}
