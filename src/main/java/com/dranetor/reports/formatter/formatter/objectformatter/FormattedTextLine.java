package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted text line of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedTextLine
{
    public double getExtent()
    {
        return 0;
    }

    public int getAscent()
    {
        return 0;
    }

    public int getDescent()
    {
        return 0;
    }

    public boolean isEmpty()
    {
        return false;
    }

    public int getFirstRunIndex()
    {
        return 0;
    }

    public int getTabUnitCount()
    {
        return 0;
    }

    public TabUnit getNthTabUnit(int value)
    {
        return null;
    }

    public int getHeight()
    {
        return 0;
    }
}
