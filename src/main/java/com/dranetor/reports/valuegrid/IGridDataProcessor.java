/*
 * A grid data processor handles data requests and serves as a row, and it adds cleanup, restoring
 * of the data position, moves between sections, and per-context lookups of aggregate stores and
 * grid contexts.
 */
package com.dranetor.reports.valuegrid;

import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.torvevia.reports.dpom.processingplan.GridContext;
import com.torvevia.reports.dpom.IHandleDataRequest;
import com.torvevia.reports.datainterface.dataset.IRow;

/**
 * Processes the data of a grid.
 */
public interface IGridDataProcessor extends IHandleDataRequest, IRow
{
    void cleanup();

    IFetchAggregateValue getAggregateStore(GridContextDefinitionID id);

    boolean moveToNextSectionInGroup();

    void restoreDataPosition();

    GridContext getGridContext(GridContextDefinitionID gridContextDefinitionID);
}
