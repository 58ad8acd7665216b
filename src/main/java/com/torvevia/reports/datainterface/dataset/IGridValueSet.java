package com.torvevia.reports.datainterface.dataset;

public interface IGridValueSet
{
    Object getCellValueSet();
    Object getColumnAxisValues();
    Object getRowAxisValues();
    boolean startsNewRowInGrid();
}
