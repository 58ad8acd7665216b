package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipPoint;

/**
 * The cell of a report object in a grid object: the row is kept in the point's x and the column
 * in its y. The section is the grid object's.
 */
public class GridObjectContainerRef extends ContainerRef
{
    GridObject gridObject;

    GridObjectContainerRef(Object value, TwipPoint twipPoint)
    {
        super(value instanceof GridObject ? ((GridObject) value).getSection() : null, twipPoint);
        this.gridObject = value instanceof GridObject ? (GridObject) value : null;
    }

    public GridObject getGridObject()
    {
        return this.gridObject;
    }
}
