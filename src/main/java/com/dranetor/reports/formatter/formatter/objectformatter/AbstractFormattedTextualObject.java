package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The abstract formatted textual object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class AbstractFormattedTextualObject
{
    public String getWholeString()
    {
        return null;
    }
}
