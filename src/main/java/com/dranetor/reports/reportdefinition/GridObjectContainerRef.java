package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipPoint;

/**
 * The cell of a report object in a grid object.
 */
public class GridObjectContainerRef extends ContainerRef
{
    GridObjectContainerRef(Object value, TwipPoint twipPoint)
    {
    }
}
