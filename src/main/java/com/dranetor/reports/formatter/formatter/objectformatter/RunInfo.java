package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The run info of the report engine.
 */
public class RunInfo
{
}
