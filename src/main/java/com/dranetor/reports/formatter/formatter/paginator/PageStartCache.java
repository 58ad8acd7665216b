package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.formulas.FormulaException;

/**
 * The page start cache of the report engine.
 */
public class PageStartCache
{
    private boolean initialPageStart;

    public VerticalPageStartInfo getVerticalPageStartInfo(int value)
    {
        return null;
    }

    public VerticalPageStartInfo getVerticalPageStartInfo(GroupPath groupPath)
    {
        return null;
    }

    public boolean hasInitialPageStart()
    {
        return initialPageStart;
    }

    public VerticalPageStartInfo getClosestVerticalPageStartInfo(int value)
    {
        return null;
    }

    public void addVerticalPageStartInfo(VerticalPageStartInfo verticalPageStartInfo) throws FormulaException
    {
    }

    public void setInitialPageStart(VerticalPageStartInfo verticalPageStartInfo)
    {
        this.initialPageStart = verticalPageStartInfo;
    }
}
