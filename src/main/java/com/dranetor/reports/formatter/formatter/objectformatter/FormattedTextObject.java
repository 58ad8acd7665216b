package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.ReportObject;

/**
 * The formatted text object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedTextObject extends FormattedObject implements IFormattedObject
{
    public int getWidth()
    {
        return 0;
    }

    public int getHeight()
    {
        return 0;
    }

    public AdornmentProperties getAdornment()
    {
        return null;
    }

    public ReportObject getInternalFormattedObject()
    {
        return null;
    }
}
