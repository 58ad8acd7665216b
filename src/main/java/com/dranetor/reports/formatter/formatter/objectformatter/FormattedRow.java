package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;

/**
 * The formatted row of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedRow
{
    public int getChildCount()
    {
        return 0;
    }

    public IFormattedObject getChild(int value)
    {
        return null;
    }

    public TwipPoint getChildPosition(IFormattedObject formattedObject)
    {
        return null;
    }
}
