package com.torvevia.reports.dpom.processingplan.changes;

import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import java.util.List;

public class BDPStateChange
{
    public boolean areDatabaseFieldsChanged() { return false; }
    public boolean doesChangeRequireRefresh() { return false; }
    public List<ContextStateChange> getContextStateChanges() { return null; }
    public Object getGridContextStateChanges(GridContextDefinitionID gridContextDefinitionID) { return null; }
    public boolean hasAnythingChanged() { return false; }
}
