package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The iformatted object of the report engine.
 */
public interface IFormattedObject
{
}
