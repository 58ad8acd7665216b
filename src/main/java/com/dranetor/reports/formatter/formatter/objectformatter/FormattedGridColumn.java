package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.LineInGridObjectOptions;

/**
 * The formatted grid column of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedGridColumn extends FormattedGridGroup
{
    private TwipSize size;

    private int leftOffset;

    private int topOffset;

    public FormattedGridColumn()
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

    public FormattedGridColumn(FormattedGridObject formattedGridObject, GridGroup gridGroup, int value)
    {
    }

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }

    public void addCell(FormattedGridCell formattedGridCell)
    {
    }

    public void setLeftOffset(int value)
    {
        this.leftOffset = value;
    }

    public void setTopOffset(int value)
    {
        this.topOffset = value;
    }

    public int getWidth()
    {
        return 0;
    }

    public int getIndex()
    {
        return 0;
    }

    public GridLineSpec createLineSpec(LineInGridObjectOptions lineInGridObjectOptions)
    {
        return null;
    }
}
