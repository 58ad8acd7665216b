package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.LineInGridObjectOptions;

/**
 * The formatted grid row of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedGridRow extends FormattedGridGroup
{
    private TwipSize size;

    private int topOffset;

    private int leftOffset;

    public FormattedGridRow()
    {
    }

    public TwipPoint getPosition()
    {
        return null;
    }

    public TwipSize getSize()
    {
        return size;
    }

    public boolean isGrandTotalGroup()
    {
        return false;
    }

    public int getHeight()
    {
        return 0;
    }

    public int getWidth()
    {
        return 0;
    }

    public FormattedGridRow(FormattedGridObject formattedGridObject, GridGroup gridGroup, int value)
    {
    }

    public Object reportRow;

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }

    public void addCell(FormattedGridCell formattedGridCell)
    {
    }

    public int getNCells()
    {
        return 0;
    }

    public void setTopOffset(int value)
    {
        this.topOffset = value;
    }

    public void setLeftOffset(int value)
    {
        this.leftOffset = value;
    }

    public GridLineSpec createLineSpec(LineInGridObjectOptions lineInGridObjectOptions)
    {
        return null;
    }

    boolean isCrossTabRow()
    {
        return false;
    }
}
