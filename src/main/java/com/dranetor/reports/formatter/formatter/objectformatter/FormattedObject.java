package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.ReportObject;

/**
 * The formatted object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedObject extends AbstractFormattedTextualObject implements IFormattedObject
{
    private int width;

    private int height;

    private TwipSize size;

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public ReportObject getInternalFormattedObject()
    {
        return null;
    }

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }

    public void setHeight(int value)
    {
        this.height = value;
    }

    public void setWidth(int value)
    {
        this.width = value;
    }

    public AdornmentProperties getAdornment()
    {
        return null;
    }
}
