/*
 * Wraps a cross-tab value grid and a row and column position for ValueGridFetchFieldValues, and
 * keeps an aggregate store and a grid data processor beside them. One constructor takes an
 * aggregate store and an IGridDataProcessor; the one for a BasicValueGrid takes a plain
 * IHandleDataRequest and leaves the aggregate store null.
 */
package com.dranetor.reports.valuegrid;

import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.dpom.IHandleDataRequest;

/**
 * Fetches field values from the value grid of a cross-tab.
 */
public class CrossTabValueGridFetchFieldValues extends ValueGridFetchFieldValues
{
    final IFetchAggregateValue aggregateStore;
    final IHandleDataRequest gridDataProcessor;

    CrossTabValueGridFetchFieldValues(IValueGridRW valueGrid, IFetchAggregateValue aggregateStore, int iRow, int iColumn, CrossTabObject crossTab, IGridDataProcessor proc)
    {
        super(valueGrid, iRow, iColumn, crossTab);
        this.aggregateStore = aggregateStore;
        // IGridDataProcessor extends IHandleDataRequest, so it fits this field as is.
        this.gridDataProcessor = proc;
    }

    CrossTabValueGridFetchFieldValues(BasicValueGrid valueGrid, int rowIndex, int columnIndex, CrossTabObject crossTab, IHandleDataRequest gridDataProcessor)
    {
        super(valueGrid, rowIndex, columnIndex, crossTab);
        this.aggregateStore = null;
        this.gridDataProcessor = gridDataProcessor;
    }
}
