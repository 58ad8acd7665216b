package com.dranetor.reports.exportinterface2.util;

/**
 * The page range parser of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class PageRangeParser
{
    public static void parse(String text)
    {
    }
}
