package com.dranetor.reports.exportinterface2.util;

/**
 * The page range parser of the report engine.
 */
public class PageRangeParser
{
    public static void parse(String text)
    {
    }
}
