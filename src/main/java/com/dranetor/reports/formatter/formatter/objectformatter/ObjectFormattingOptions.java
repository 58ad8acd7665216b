package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formatter.formatter.ReportFormatInfoBase;
import java.util.ArrayList;

/**
 * What a section or object is formatted with: the report's format info, the size that it may
 * take, the page that it is formatted on, and whether suppressed and null-valued objects are
 * formatted too.
 */
public class ObjectFormattingOptions
{
    private TwipSize specifiedFormatSize;

    private TwipSize maximumSize = TwipSize.MAX_SIZE;

    public ObjectFormattingOptions()
    {
    }

    public ObjectFormattingOptions(ReportFormatInfoBase formatContext, TwipSize maximumSize, int currentPageN, int currentHorizontalPageN, boolean formatSuppressedAndNullValueObjects)
    {
        this.formatContext = formatContext;
        this.maximumSize = maximumSize == null ? TwipSize.MAX_SIZE : maximumSize;
        this.currentPageN = currentPageN;
        this.currentHorizontalPageN = currentHorizontalPageN;
        this.formatSuppressedAndNullValueObjects = formatSuppressedAndNullValueObjects;
    }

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
        return maximumSize.getWidth();
    }

    public int distanceToHorizontalBreak;

    public int getMaximumHeight()
    {
        return maximumSize.getHeight();
    }

    /** The whole page is available when the object may take the largest size there is. */
    public boolean isFullPageAvailable()
    {
        return maximumSize.getHeight() == TwipSize.MAX_SIZE.getHeight();
    }

    public boolean formatSuppressedAndNullValueObjects;

    public ReportFormatInfoBase formatContext;

    public boolean forSearch;

    public int currentPageN;

    public boolean useSingleWidePage;

    public boolean formatSubreportObject;

    public TwipSize getMaximumSize()
    {
        return maximumSize;
    }

    public boolean isContinuedHorizontallyFromPrevPage()
    {
        return currentHorizontalPageN > 1;
    }
}
