package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.reportdefinition.GroupedObject;
import java.util.Map;

public class InstanceFactory {
    public GroupedObjectDataProcessor create(SourceDefinition reportSource, Object object, boolean canPaginate, GroupedObject object2, DataProcessor.PositionState positionState, Map map, DataProcessor.SavedState savedState, DataProcessor dataProcessor) {
        return null;
    }
}
