package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipSize;

/**
 * The object formatting options of the report engine.
 */
public class ObjectFormattingOptions
{
    private TwipSize specifiedFormatSize;

    public void setSpecifiedFormatSize(TwipSize twipSize)
    {
        this.specifiedFormatSize = twipSize;
    }

    public Object startingVerticalState;

    public Object startingHorizontalState;

    public int currentHorizontalPageN;
}
