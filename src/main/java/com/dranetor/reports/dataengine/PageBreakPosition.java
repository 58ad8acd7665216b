package com.dranetor.reports.dataengine;

/**
 * The page break position of the report engine.
 */
public class PageBreakPosition
{
}
