package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The tab unit of the report engine.
 */
public class TabUnit
{
}
