/*
 * Holds two flags that place a grid's totals; both are package fields with getters and no setters.
 */
package com.dranetor.reports.reportdefinition;

/**
 * The style of a grid object.
 */
public class GridStyle
{
    boolean colTotalsOnLeft;
    boolean rowTotalsOnTop;

    public boolean getColTotalsOnLeft()
    {
        return this.colTotalsOnLeft;
    }

    public boolean getRowTotalsOnTop()
    {
        return this.rowTotalsOnTop;
    }
}
