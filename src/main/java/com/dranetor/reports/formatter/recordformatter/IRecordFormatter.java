package com.dranetor.reports.formatter.recordformatter;

/**
 * The irecord formatter of the report engine.
 */
public interface IRecordFormatter
{
}
