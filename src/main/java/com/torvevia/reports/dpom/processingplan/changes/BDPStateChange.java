package com.torvevia.reports.dpom.processingplan.changes;

import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import java.util.List;

/**
 * What changed in a data source's processing plan (see ProcessingStateChangeDetector): a changed
 * plan changes its database fields, needs a refresh, and changes each of its contexts and grids;
 * rows added to the same plan change only its contexts.
 */
public class BDPStateChange
{
    private final boolean changed;
    private final List<ContextStateChange> contextStateChanges;
    private final ProcessingPlan processingPlan;

    public BDPStateChange(boolean changed, List<ContextStateChange> contextStateChanges, ProcessingPlan processingPlan)
    {
        this.changed = changed;
        this.contextStateChanges = contextStateChanges;
        this.processingPlan = processingPlan;
    }

    public boolean areDatabaseFieldsChanged() { return changed; }
    public boolean doesChangeRequireRefresh() { return changed; }
    public List<ContextStateChange> getContextStateChanges() { return contextStateChanges; }

    /**
     * The changed grid's definition in the new plan; null where the grid did not change or is no
     * longer in the plan.
     */
    public Object getGridContextStateChanges(GridContextDefinitionID gridContextDefinitionID)
    {
        return changed ? processingPlan.getGridContextDefinition(gridContextDefinitionID) : null;
    }

    /** A changed plan, or a context of it that changed, as with rows added to the same plan. */
    public boolean hasAnythingChanged() { return changed || !contextStateChanges.isEmpty(); }
}
