package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.reportdefinition.AdornmentProperties;

/**
 * The formatted grid object container of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedGridObjectContainer implements IFormattedObject
{
    public AdornmentProperties getAdornment()
    {
        return null;
    }

    public int getSize()
    {
        return 0;
    }

    public int getChildCount()
    {
        return 0;
    }

    public Object getChild(int value)
    {
        return null;
    }

    public TwipPoint getChildPosition(FormattedGridObject formattedGridObject)
    {
        return null;
    }

    public int getWidth()
    {
        return 0;
    }

    public int getHeight()
    {
        return 0;
    }

    public Object getInternalFormattedObject()
    {
        return null;
    }
}
