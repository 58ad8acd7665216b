package com.torvevia.reports.dpom.processingplan.changes;

import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import java.util.Collection;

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
    public BDPStateChange checkForChanges() throws DataProcessingException { return null; }
}
