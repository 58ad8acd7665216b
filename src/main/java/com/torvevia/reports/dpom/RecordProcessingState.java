package com.torvevia.reports.dpom;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;

/**
 * Where a data source stands in one run over its records, and whether the run reads the
 * database again (refresh) or the saved records (recycle).
 */
public class RecordProcessingState
{
    public enum Action
    {
        Refresh,
        Recycle
    }

    private static final int UNINITIALIZED = 0;
    private static final int READING_RECORDS = 1;
    private static final int FINISH_READING_RECORDS = 2;
    private static final int FINISHED = 3;

    private int state = UNINITIALIZED;
    private Action action = Action.Refresh;

    /**
     * True while a run is under way: records are being read or the reading is being finished.
     */
    public static boolean isStateUnstable(RecordProcessingState processingState)
    {
        return processingState.state == READING_RECORDS || processingState.state == FINISH_READING_RECORDS;
    }

    public boolean isUninitialized()
    {
        return state == UNINITIALIZED;
    }

    public boolean isReadingRecords()
    {
        return state == READING_RECORDS;
    }

    public boolean isFinishReadingRecords()
    {
        return state == FINISH_READING_RECORDS;
    }

    public boolean isFinished()
    {
        return state == FINISHED;
    }

    public void setReadingRecords()
    {
        state = READING_RECORDS;
    }

    public void setFinishReadingRecords()
    {
        state = FINISH_READING_RECORDS;
    }

    public void setFinished()
    {
        state = FINISHED;
    }

    public boolean isRefresh()
    {
        return action == Action.Refresh;
    }

    public boolean isRecycle()
    {
        return action == Action.Recycle;
    }

    public void setRefresh()
    {
        action = Action.Refresh;
    }

    public void setRecycle()
    {
        action = Action.Recycle;
    }

    /**
     * Writes the state, then the action; load reads them in that order.
     */
    public static void store(ReportArchive archive, RecordProcessingState processingState) throws SaveLoadException
    {
        archive.storeInt32(processingState.state);
        archive.storeInt32(processingState.action.ordinal());
    }

    public static RecordProcessingState load(RecordReader reader) throws SaveLoadException
    {
        RecordProcessingState processingState = new RecordProcessingState();
        processingState.state = reader.loadInt32();
        processingState.action = Action.values()[reader.loadInt32()];
        return processingState;
    }
}
