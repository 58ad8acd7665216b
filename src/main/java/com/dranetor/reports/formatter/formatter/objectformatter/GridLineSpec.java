package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The grid line spec of the report engine.
 */
public class GridLineSpec
{
}
