package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.ReportObject;

/**
 * The base of the formatted objects: an object laid out on a page, with the size, in twips, that
 * formatting gave it.
 */
public class FormattedObject implements IFormattedObject
{
    private TwipSize size = new TwipSize(0, 0);

    public TwipSize getSize()
    {
        return size;
    }

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }

    public int getWidth()
    {
        return size.cx;
    }

    public int getHeight()
    {
        return size.cy;
    }

    public void setWidth(int value)
    {
        this.size = new TwipSize(value, size.cy);
    }

    public void setHeight(int value)
    {
        this.size = new TwipSize(size.cx, value);
    }

    /** The design object this object was formatted from; none for a plain formatted object. */
    public ReportObject getInternalFormattedObject()
    {
        return null;
    }

    public AdornmentProperties getAdornment()
    {
        return null;
    }
}
