package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.common.TwipPoint;

public class PageViewContext
{
    public static PageViewContext create() { return null; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
    public void setSubreportDrillDown(TwipPoint subreportDrillDown) { this.subreportDrillDown = subreportDrillDown; }
    public void setSubreportName(String subreportName) { this.subreportName = subreportName; }
    public void setSubreportPageNumber(int subreportPageNumber) { this.subreportPageNumber = subreportPageNumber; }
    private int pageNumber;
    private TwipPoint subreportDrillDown;
    private String subreportName;
    private int subreportPageNumber;
}
