package com.dranetor.reports.formatter.recordformatter;

/**
 * The ireport record of the report engine.
 */
public interface IReportRecord
{
}
