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
    public ProcessingStateChangeDetector(ProcessingPlan processingPlan, ProcessingPlan processingPlan2, Collection<Field> collection, boolean flag) {
        this.processingPlan = processingPlan;
        this.processingPlan2 = processingPlan2;
        this.collection = collection;
        this.flag = flag;
    }
    private ProcessingPlan processingPlan;
    private ProcessingPlan processingPlan2;
    private Collection<Field> collection;
    private boolean flag;
    public BDPStateChange checkForChanges() throws DataProcessingException
    {
        List<ContextStateChange> contextStateChanges = new ArrayList<ContextStateChange>();
        boolean constantsOnly = processingPlan != processingPlan2 && differsInConstantsOnly();
        boolean changed = processingPlan != processingPlan2 && !constantsOnly;
        // Rows added to the same plan, or new values of its constants, change what each context
        // holds, not the database fields.
        if (processingPlan != processingPlan2 || flag)
        {
            for (ContextDefinition contextDefinition : processingPlan2.getContextDefinitions())
            {
                contextStateChanges.add(new ContextStateChange(contextDefinition.getID(), changed));
            }
        }
        return new BDPStateChange(changed, contextStateChanges, processingPlan2);
    }

    /**
     * Whether the new plan is the previous one with other values of its constants (parameters,
     * print date): each context holds the same fields, groups, sorts and selections.
     */
    private boolean differsInConstantsOnly()
    {
        if (processingPlan == null || processingPlan.getContextDefinitions().size() != processingPlan2.getContextDefinitions().size())
        {
            return false;
        }
        for (ContextDefinition newContext : processingPlan2.getContextDefinitions())
        {
            ContextDefinition oldContext = processingPlan.getContextDefinition(newContext.getID());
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
