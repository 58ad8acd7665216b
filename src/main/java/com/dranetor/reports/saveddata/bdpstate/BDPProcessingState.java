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
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class BDPProcessingState
{
    public BDPProcessingState()
    {
    }

    public BDPProcessingState(IWorkerProgress workerProgress)
    {
    }

    public List<Field> getRecurringDatabaseFields()
    {
        return null;
    }

    public void handleStateChanges(ProcessingPlan processingPlan, BDPStateChange bDPStateChange) throws DataProcessingException
    {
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
    }

    public ProcessingPlan getProcessingPlan()
    {
        return null;
    }

    public IWorkerProgress getWorkerProgress()
    {
        return null;
    }

    public BDPFieldOffsetManager getOffsetManager()
    {
        return null;
    }
}
