package com.dranetor.reports.saveddata.bdpstate;

import com.torvevia.reports.dpom.DataProcessingException;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.saveddata.offsetmanager.BDPFieldOffsetManager;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.changes.BDPStateChange;
import java.util.List;

/**
 * The bdpprocessing state of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps the progress
 * and the processing plan it is given and makes up no results.
 */
public class BDPProcessingState
{
    private IWorkerProgress workerProgress;

    private ProcessingPlan processingPlan;

    public BDPProcessingState()
    {
    }

    public BDPProcessingState(IWorkerProgress workerProgress)
    {
        this.workerProgress = workerProgress;
    }

    public List<Field> getRecurringDatabaseFields()
    {
        return null;
    }

    public void handleStateChanges(ProcessingPlan processingPlan, BDPStateChange bDPStateChange) throws DataProcessingException
    {
        this.processingPlan = processingPlan;
    }

    public ContextProcessingState getContextProcessingState(int value)
    {
        return null;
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
        return null;
    }
}
