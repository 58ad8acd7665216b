package com.dranetor.reports.reportdefinition;

/**
 * A column of a grid object.
 */
public class GridColumn extends GridGroup
{
    GridColumn()
    {
        this.column = true;
    }
}
