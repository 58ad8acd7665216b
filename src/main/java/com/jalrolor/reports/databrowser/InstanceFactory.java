/*
 * Creates the processor for an object placed in a group by passing every argument straight to the
 * GroupedObjectDataProcessor constructor.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.reportdefinition.GroupedObject;
import java.util.Map;

/**
 * Creates the processors of the objects placed in a group.
 */
public class InstanceFactory {
    /**
     * The map becomes the new processor's parent states, and dataProcessor becomes its parent,
     * whose data source and options it reads. A DataException from that constructor propagates to
     * the caller.
     */
    public GroupedObjectDataProcessor create(SourceDefinition reportSource, PrintStates.PrintState printState, boolean canPaginate, GroupedObject object2, DataProcessor.PositionState positionState, Map map, DataProcessor.SavedState savedState, DataProcessor dataProcessor) throws DataException {
        return new GroupedObjectDataProcessor(reportSource, printState, canPaginate, object2, positionState, map, savedState, dataProcessor);
    }
}
