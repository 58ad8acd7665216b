package com.torvevia.reports.datainterface.dataset;

public interface IGridValueSet
{
    IRow getCellValueSet();
    IRow getColumnAxisValues();
    IRow getRowAxisValues();
    boolean startsNewRowInGrid();
}
