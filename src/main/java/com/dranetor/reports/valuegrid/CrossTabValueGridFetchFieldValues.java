package com.dranetor.reports.valuegrid;

import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.dpom.IHandleDataRequest;

/**
 * Fetches field values from the value grid of a cross-tab.
 */
public class CrossTabValueGridFetchFieldValues extends ValueGridFetchFieldValues
{
    CrossTabValueGridFetchFieldValues(IValueGridRW valueGrid, IFetchAggregateValue aggregateStore, int iRow, int iColumn, CrossTabObject crossTab, IGridDataProcessor proc)
    {
    }

    CrossTabValueGridFetchFieldValues(BasicValueGrid valueGrid, int rowIndex, int columnIndex, CrossTabObject crossTab, IHandleDataRequest gridDataProcessor)
    {
    }
}
