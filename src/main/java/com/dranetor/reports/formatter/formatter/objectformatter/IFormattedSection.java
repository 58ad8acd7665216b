package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The iformatted section of the report engine.
 */
public interface IFormattedSection
{
}
