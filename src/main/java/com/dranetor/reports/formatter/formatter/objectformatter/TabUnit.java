package com.dranetor.reports.formatter.formatter.objectformatter;

import com.priterio.sdk.enums.AlignmentType;

/**
 * The tab unit of the report engine.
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
