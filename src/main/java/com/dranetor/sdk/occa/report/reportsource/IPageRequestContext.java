package com.dranetor.sdk.occa.report.reportsource;

/**
 * The context of a request for a page of a report: the report's state, the number of the page
 * and the group path of the report part that the page is of (null for the whole report).
 */
public interface IPageRequestContext extends IRequestContext, IRequestContextBase
{

    public int getPageNumber();

    public int[] getGroupPath();
}
