package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import java.util.ArrayList;
import java.util.List;

public class GridCell
{
    int nColumns;
    int nRows;
    int nSummaries;
    TwipSize size;
    private final List<FieldObject> fieldList = new ArrayList<FieldObject>();

    /**
     * Adds a field that the cell shows, below those it has.
     */
    void addField(FieldObject field)
    {
        this.fieldList.add(field);
        this.nSummaries = this.fieldList.size();
    }

    public int getNColumns()
    {
        return this.nColumns;
    }

    public int getNRows()
    {
        return this.nRows;
    }

    public int getNSummaries()
    {
        return this.nSummaries;
    }

    public FieldObject getNthField(int index)
    {
        return this.fieldList.get(index);
    }

    public TwipPoint getRelativePos(FieldObject internalFormattedObject)
    {
        // A field of a cell is placed by its content rectangle, which is relative to the cell.
        TwipRect rect = internalFormattedObject == null ? null : internalFormattedObject.getContentRect();
        return rect == null ? new TwipPoint(0, 0) : new TwipPoint(rect.getLeft(), rect.getTop());
    }

    public TwipSize getSize()
    {
        return this.size;
    }
}
