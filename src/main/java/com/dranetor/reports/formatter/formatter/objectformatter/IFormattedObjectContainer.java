package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The iformatted object container of the report engine.
 */
public interface IFormattedObjectContainer
{
}
