package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.GeneralException;

/**
 * The ipage formatter of the report engine.
 */
public interface IPageFormatter
{
    int moveToPageN(int value) throws GeneralException;

    IFormattedPage formatPage(boolean flag) throws GeneralException;
}
