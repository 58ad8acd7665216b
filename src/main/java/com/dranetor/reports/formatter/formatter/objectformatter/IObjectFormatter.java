package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The iobject formatter of the report engine.
 */
public interface IObjectFormatter
{
}
