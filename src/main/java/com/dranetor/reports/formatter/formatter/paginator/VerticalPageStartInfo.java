package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formulas.FormulaException;
import java.util.ArrayList;
import java.util.List;

/**
 * Where a page starts, down the report: its page number, and the data position and group path
 * that come just before it. The page after the one this follows has the next number; the first
 * page start follows none. It also keeps the starts of the horizontal pages that the page spills
 * onto, in order, from the second horizontal page on.
 */
public class VerticalPageStartInfo implements IPageStartInfo
{
    private final int pageN;

    private final DataPosition dataPositionBeforePageStart;

    private final GroupPath groupPathBeforePageStart;

    private final List<HorizontalPageStartInfo> nextHorizontalPageStarts = new ArrayList<HorizontalPageStartInfo>();

    private int maxHorizontalPageN;

    private int lastHorizontalPageN;

    public VerticalPageStartInfo(DataPosition dataPositionBeforePageStart, VerticalPageStartInfo previousPageStart, GroupPath groupPathBeforePageStart)
    {
        this.pageN = previousPageStart == null ? 1 : previousPageStart.getPageN() + 1;
        this.dataPositionBeforePageStart = dataPositionBeforePageStart;
        this.groupPathBeforePageStart = groupPathBeforePageStart;
    }

    public int getPageN()
    {
        return pageN;
    }

    /** A vertical page start is the start of the page's first horizontal page. */
    public int getHorizontalPageN()
    {
        return 1;
    }

    public VerticalPageStartInfo getVerticalPageStartInfo()
    {
        return this;
    }

    public DataPosition getDataPositionBeforePageStart()
    {
        return dataPositionBeforePageStart;
    }

    public GroupPath getGroupPathBeforePageStart()
    {
        return groupPathBeforePageStart;
    }

    /** Known once the last horizontal page of this page has been formatted. */
    public boolean isLastHorizontalPageKnown()
    {
        return lastHorizontalPageN > 0;
    }

    public int getMaxHorizontalPageN()
    {
        return maxHorizontalPageN;
    }

    public void setMaxHorizontalPageN(int value) throws FormulaException
    {
        this.maxHorizontalPageN = value;
    }

    public int getLastHorizontalPageN()
    {
        return lastHorizontalPageN;
    }

    public void setLastHorizontalPageN(int value) throws FormulaException
    {
        this.lastHorizontalPageN = value;
    }

    /** The start of the given horizontal page: this for the first, null for one not yet known. */
    public IPageStartInfo getHorizontalPageStartInfo(int horizontalPageN)
    {
        return horizontalPageN == 1 ? this : getNextHorizontalPageStartInfo(horizontalPageN);
    }

    /** The start of the given horizontal page past the first, or null while it is not known. */
    public IPageStartInfo getNextHorizontalPageStartInfo(int horizontalPageN)
    {
        int index = horizontalPageN - 2;
        return index >= 0 && index < nextHorizontalPageStarts.size() ? nextHorizontalPageStarts.get(index) : null;
    }

    /** Records the start of the horizontal page after the last one recorded. */
    public void setNextHorizontalPageStartInfo(HorizontalPageStartInfo horizontalPageStartInfo) throws FormulaException
    {
        nextHorizontalPageStarts.add(horizontalPageStartInfo);
    }
}
