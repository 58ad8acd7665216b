package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedArea;

/**
 * The area row iterator of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class AreaRowIterator
{
    public AreaRowIterator()
    {
    }

    public AreaRowIterator(FormattedArea formattedArea, TwipPoint twipPoint)
    {
    }

    public int getRowCount()
    {
        return 0;
    }

    public CellModelContext getRow(int value)
    {
        return null;
    }
}
