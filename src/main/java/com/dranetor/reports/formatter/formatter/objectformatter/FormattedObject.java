package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.reportdefinition.ReportObject;

/**
 * The formatted object of the report engine.
 */
public class FormattedObject extends FormattedTextObject
{
    private TwipSize size;

    public int getWidth()
    {
        return 0;
    }

    public int getHeight()
    {
        return 0;
    }

    public ReportObject getInternalFormattedObject()
    {
        return null;
    }

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }
}
