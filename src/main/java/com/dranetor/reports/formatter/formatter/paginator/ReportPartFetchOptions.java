package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The report part fetch options of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ReportPartFetchOptions
{
    public boolean searchForward;

    public int pageNumber;

    public String bookmark;

    public int containerCountInPage;
}
