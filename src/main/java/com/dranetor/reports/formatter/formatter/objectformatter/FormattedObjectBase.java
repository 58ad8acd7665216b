package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted object base of the report engine.
 */
public abstract class FormattedObjectBase
{
}
