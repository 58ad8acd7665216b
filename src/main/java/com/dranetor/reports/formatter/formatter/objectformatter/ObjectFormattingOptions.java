package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formatter.formatter.ReportFormatInfoBase;
import java.util.ArrayList;

/**
 * The object formatting options of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ObjectFormattingOptions
{
    private TwipSize specifiedFormatSize;

    public void setSpecifiedFormatSize(TwipSize twipSize)
    {
        this.specifiedFormatSize = twipSize;
    }

    public FormattedObjectState startingVerticalState;

    public FormattedObjectState startingHorizontalState;

    public int currentHorizontalPageN;

    public boolean minimal;

    public ArrayList formattedOneSymbolForReportObject;

    public boolean formatTextDef;

    public TwipSize getSpecifiedFormatSize()
    {
        return specifiedFormatSize;
    }

    public int getMaximumWidth()
    {
        return 0;
    }

    public int distanceToHorizontalBreak;

    public int getMaximumHeight()
    {
        return 0;
    }

    public boolean isFullPageAvailable()
    {
        return false;
    }

    public boolean formatSuppressedAndNullValueObjects;

    public ReportFormatInfoBase formatContext;

    public boolean forSearch;

    public int currentPageN;

    public boolean useSingleWidePage;

    public boolean formatSubreportObject;

    public TwipSize getMaximumSize()
    {
        return null;
    }

    public boolean isContinuedHorizontallyFromPrevPage()
    {
        return false;
    }
}
