package com.dranetor.reports.valuegrid;

import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.torvevia.reports.dpom.processingplan.GridContext;
import com.torvevia.reports.dpom.IHandleDataRequest;

/**
 * Processes the data of a grid.
 */
public interface IGridDataProcessor extends IHandleDataRequest
{
    void cleanup();

    IFetchAggregateValue getAggregateStore(GridContextDefinitionID id);

    boolean moveToNextSectionInGroup();

    void restoreDataPosition();

    GridContext getGridContext(GridContextDefinitionID gridContextDefinitionID);
}
