package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formulas.FormulaException;

/**
 * The vertical page start info of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class VerticalPageStartInfo implements IPageStartInfo
{
    private int maxHorizontalPageN;

    private int lastHorizontalPageN;

    private HorizontalPageStartInfo nextHorizontalPageStartInfo;

    public VerticalPageStartInfo()
    {
    }

    public boolean isLastHorizontalPageKnown()
    {
        return false;
    }

    public int getMaxHorizontalPageN()
    {
        return maxHorizontalPageN;
    }

    public int getPageN()
    {
        return 0;
    }

    public int getLastHorizontalPageN()
    {
        return lastHorizontalPageN;
    }

    public IPageStartInfo getHorizontalPageStartInfo(int value)
    {
        return null;
    }

    public IPageStartInfo getNextHorizontalPageStartInfo(int value)
    {
        return null;
    }

    public void setNextHorizontalPageStartInfo(HorizontalPageStartInfo horizontalPageStartInfo) throws FormulaException
    {
        this.nextHorizontalPageStartInfo = horizontalPageStartInfo;
    }

    public void setLastHorizontalPageN(int value) throws FormulaException
    {
        this.lastHorizontalPageN = value;
    }

    public void setMaxHorizontalPageN(int value) throws FormulaException
    {
        this.maxHorizontalPageN = value;
    }

    public VerticalPageStartInfo(DataPosition dataPosition, Object objectValue, Object objectValue2)
    {
    }

    public int getHorizontalPageN()
    {
        return 0;
    }

    public VerticalPageStartInfo getVerticalPageStartInfo()
    {
        return null;
    }

    public Object getDataPositionBeforePageStart()
    {
        return null;
    }

    public GroupPath getGroupPathBeforePageStart()
    {
        return null;
    }
}
