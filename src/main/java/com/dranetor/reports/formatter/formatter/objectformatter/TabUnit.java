package com.dranetor.reports.formatter.formatter.objectformatter;

import com.priterio.sdk.enums.AlignmentType;

/**
 * The tab unit of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class TabUnit
{
    public AlignmentType getAlignment()
    {
        return null;
    }

    public double getPosition()
    {
        return 0;
    }

    public int getDecimalAlignElementN()
    {
        return 0;
    }

    public int getDecimalAlignCharN()
    {
        return 0;
    }

    public int getFirstRunIndex()
    {
        return 0;
    }

    public int getRunCount()
    {
        return 0;
    }

    public int[] getVisualToLogicalMap(FormattedParagraph formattedParagraph)
    {
        return null;
    }
}
