package com.dranetor.reports.reportdefinition;

/**
 * A row of a grid object.
 */
public class GridRow extends GridGroup
{
    GridRow()
    {
        this.row = true;
    }
}
