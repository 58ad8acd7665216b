/*
 * Holds the position a page view is at: the main page number and, for a drilled-into subreport,
 * its name, drill-down point, page and print record number, along with the main and subreport view
 * contexts. Callers get an instance from create() and fill it through the setters. Any field that
 * is never set stays at 0 or null.
 */
package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.common.TwipPoint;

public class PageViewContext
{
    public static PageViewContext create() { return new PageViewContext(); }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
    public void setSubreportDrillDown(TwipPoint subreportDrillDown) { this.subreportDrillDown = subreportDrillDown; }
    public void setSubreportName(String subreportName) { this.subreportName = subreportName; }
    public void setSubreportPageNumber(int subreportPageNumber) { this.subreportPageNumber = subreportPageNumber; }
    private int pageNumber;
    private TwipPoint subreportDrillDown;
    private String subreportName;
    private int subreportPageNumber;
    private int subreportPrintRecordNumber;
    public void setSubreportPrintRecordNumber(int subreportPrintRecordNumber) { this.subreportPrintRecordNumber = subreportPrintRecordNumber; }
    public void setSubreportViewContext(ViewContext subreportViewContext) { this.subreportViewContext = subreportViewContext; }
    public void setViewContext(ViewContext viewContext) { this.viewContext = viewContext; }
    private ViewContext subreportViewContext;
    private ViewContext viewContext;
}
