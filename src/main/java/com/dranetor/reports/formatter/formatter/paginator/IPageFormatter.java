package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.GeneralException;

/**
 * A movable pointer into a report's formatted pages.
 */
public interface IPageFormatter
{
    /** Moves to the page, or to the last page when the report has fewer; returns the page moved to. */
    int moveToPageN(int value) throws GeneralException;

    IFormattedPage formatPage(boolean flag) throws GeneralException;

    default int moveToLastPage() throws GeneralException
    {
        return moveToPageN(Integer.MAX_VALUE);
    }
}
