package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.AdornmentProperties;

/**
 * The formatted grid object container of the report engine.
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

    public int getChildPosition(FormattedGridObject formattedGridObject)
    {
        return 0;
    }
}
