package com.torvevia.reports.datainterface.dataset;

/**
 * A row of a grid's values: the cell values with the values of the row and column axes.
 */
public interface IGridValueSet extends IRow
{
    IRow getCellValueSet();
    IRow getColumnAxisValues();
    IRow getRowAxisValues();
    boolean startsNewRowInGrid();
}
