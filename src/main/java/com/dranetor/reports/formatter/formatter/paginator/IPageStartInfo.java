/*
 * Where a page starts: its page number, and its horizontal page number, vertical start, and data
 * position and group path before it, which default to 0 or null.
 */
package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.dataengine.DataPosition;

/**
 * The ipage start info of the report engine.
 */
public interface IPageStartInfo
{
    int getPageN();

    /**
     * SinglePageFormatter takes at least 1 of this, so the default 0 numbers the page as
     * horizontal page 1.
     */
    default int getHorizontalPageN()
    {
        return 0;
    }

    default VerticalPageStartInfo getVerticalPageStartInfo()
    {
        return null;
    }

    default DataPosition getDataPositionBeforePageStart()
    {
        return null;
    }

    default GroupPath getGroupPathBeforePageStart()
    {
        return null;
    }
}
