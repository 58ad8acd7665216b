package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;

/**
 * The formatted row of the report engine.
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
