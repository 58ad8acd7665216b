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
 * plan changes every aspect of each of its contexts and asks for a refresh; rows added to the
 * same plan change each of its contexts, and keep the records. A plain stand-in for
 * the comparison aspect by aspect (fields, selections, groups, sorts, top N), which would outgrow
 * all its callers.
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
        boolean changed = processingPlan != processingPlan2;
        // Rows added to the same plan change what each context holds, not the database fields.
        if (changed || flag)
        {
            for (ContextDefinition contextDefinition : processingPlan2.getContextDefinitions())
            {
                contextStateChanges.add(new ContextStateChange(contextDefinition.getID()));
            }
        }
        return new BDPStateChange(changed, contextStateChanges, processingPlan2);
    }
}
