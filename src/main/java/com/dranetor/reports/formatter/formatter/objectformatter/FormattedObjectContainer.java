package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted object container of the report engine.
 */
public abstract class FormattedObjectContainer
{
}
