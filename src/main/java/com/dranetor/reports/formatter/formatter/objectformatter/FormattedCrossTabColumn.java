package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;

/**
 * The formatted cross tab column of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedCrossTabColumn extends FormattedGridColumn
{
    public boolean isGrandTotalGroup()
    {
        return false;
    }

    public int getHeight()
    {
        return 0;
    }

    public TwipPoint getPosition()
    {
        return null;
    }

    public int getWidth()
    {
        return 0;
    }
}
