package com.torvevia.reports.dpom.processingplan.changes;

import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Finds what changed from a data source's previous processing plan (null after a refresh was
 * prepared or data was loaded from outside) to its new one. Plans are compared as a whole: a new
 * plan changes every aspect of each of its contexts and asks for a refresh, unless only the values
 * of its constants changed; rows added to the same plan change each of its contexts, and keep the
 * records. A plain stand-in for the comparison aspect by aspect (fields, selections, groups,
 * sorts, top N), which would outgrow all its callers.
 */
public class ProcessingStateChangeDetector
{
    public ProcessingStateChangeDetector(ProcessingPlan previousPlan, ProcessingPlan newPlan, Collection<Field> databaseFields, boolean isAddingRowset) {
        this.previousPlan = previousPlan;
        this.newPlan = newPlan;
        this.databaseFields = databaseFields;
        this.isAddingRowset = isAddingRowset;
    }
    private ProcessingPlan previousPlan;
    private ProcessingPlan newPlan;
    private Collection<Field> databaseFields;
    private boolean isAddingRowset;
    public BDPStateChange checkForChanges() throws DataProcessingException
    {
        List<ContextStateChange> contextStateChanges = new ArrayList<ContextStateChange>();
        boolean constantsOnly = previousPlan != newPlan && differsInConstantsOnly();
        boolean changed = previousPlan != newPlan && !constantsOnly;
        // Rows added to the same plan, or new values of its constants, change what each context
        // holds, not the database fields.
        if (previousPlan != newPlan || isAddingRowset)
        {
            for (ContextDefinition contextDefinition : newPlan.getContextDefinitions())
            {
                contextStateChanges.add(new ContextStateChange(contextDefinition.getID(), changed));
            }
        }
        return new BDPStateChange(changed, contextStateChanges, newPlan);
    }

    /**
     * Whether the new plan is the previous one with other values of its constants (parameters,
     * print date): each context holds the same fields, groups, sorts and selections.
     */
    private boolean differsInConstantsOnly()
    {
        if (previousPlan == null || previousPlan.getContextDefinitions().size() != newPlan.getContextDefinitions().size())
        {
            return false;
        }
        for (ContextDefinition newContext : newPlan.getContextDefinitions())
        {
            ContextDefinition oldContext = previousPlan.getContextDefinition(newContext.getID());
            if (oldContext == null || !oldContext.getDatabaseFields().equals(newContext.getDatabaseFields())
                || !oldContext.getFormulaFields().equals(newContext.getFormulaFields()) || !oldContext.getGroups().equals(newContext.getGroups())
                || !oldContext.getRecordSorts().equals(newContext.getRecordSorts()) || !oldContext.getSummaryFields().equals(newContext.getSummaryFields())
                || oldContext.getRecordSelection() != newContext.getRecordSelection() || oldContext.getSavedDataSelection() != newContext.getSavedDataSelection())
            {
                return false;
            }
        }
        return true;
    }
}
