package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The report part fetch options of the report engine.
 */
public class ReportPartFetchOptions
{
    public boolean searchForward;

    public int pageNumber;

    public String bookmark;

    public int containerCountInPage;
}
