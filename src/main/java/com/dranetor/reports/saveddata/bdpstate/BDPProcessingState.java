package com.dranetor.reports.saveddata.bdpstate;

import com.torvevia.reports.dpom.DataProcessingException;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.saveddata.offsetmanager.BDPFieldOffsetManager;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.changes.BDPStateChange;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state in which the basic data engine processes a plan: the processing state of each of
 * the plan's contexts, the database and SQL expression fields that recur in the plan's records,
 * and where each lies in a database record. Storing and loading the state stay a stand-in: its
 * stored form is not known here, so store writes nothing and load keeps only the plan.
 */
public class BDPProcessingState
{
    private IWorkerProgress workerProgress;

    private ProcessingPlan processingPlan;

    private List<Field> recurringDatabaseFields = new ArrayList<Field>();

    private BDPFieldOffsetManager offsetManager = new BDPFieldOffsetManager(this.recurringDatabaseFields);

    private final Map<Integer, ContextProcessingState> contextProcessingStates = new HashMap<Integer, ContextProcessingState>();

    public BDPProcessingState()
    {
    }

    public BDPProcessingState(IWorkerProgress workerProgress)
    {
        this.workerProgress = workerProgress;
    }

    public List<Field> getRecurringDatabaseFields()
    {
        return this.recurringDatabaseFields;
    }

    /**
     * Takes the new plan: a processing state for each of its contexts, and the database and SQL
     * expression fields of all the contexts, each once, laid out in that order.
     */
    public void handleStateChanges(ProcessingPlan processingPlan, BDPStateChange bDPStateChange) throws DataProcessingException
    {
        this.processingPlan = processingPlan;
        Map<Integer, ContextProcessingState> oldStates = new HashMap<Integer, ContextProcessingState>(this.contextProcessingStates);
        this.contextProcessingStates.clear();
        List<Field> fields = new ArrayList<Field>();
        for (ContextDefinition contextDefinition : processingPlan.getContextDefinitions())
        {
            // a context whose definition is unchanged keeps its state, which its data view holds
            ContextProcessingState state = oldStates.get(contextDefinition.getID());
            if (state == null || state.getContextDefinition() != contextDefinition)
            {
                state = new ContextProcessingState(contextDefinition, this.workerProgress);
            }
            this.contextProcessingStates.put(contextDefinition.getID(), state);
            List<Field> contextFields = new ArrayList<Field>(state.getDatabaseFields());
            contextFields.addAll(state.getSQLExpressionFields());
            for (Field field : contextFields)
            {
                if (!fields.contains(field))
                {
                    fields.add(field);
                }
            }
        }
        this.recurringDatabaseFields = fields;
        this.offsetManager = new BDPFieldOffsetManager(fields);
    }

    public ContextProcessingState getContextProcessingState(int value)
    {
        return this.contextProcessingStates.get(value);
    }

    public void store(ReportArchive reportArchive)
    {
    }

    public void load(RecordReader recordReader, ProcessingPlan processingPlan)
    {
        this.processingPlan = processingPlan;
    }

    public ProcessingPlan getProcessingPlan()
    {
        return this.processingPlan;
    }

    public IWorkerProgress getWorkerProgress()
    {
        return this.workerProgress;
    }

    public BDPFieldOffsetManager getOffsetManager()
    {
        return this.offsetManager;
    }
}
