package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.formulas.FormulaException;

/**
 * The page start cache of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
