package com.torvevia.reports.dpom;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;

public class RecordProcessingState
{
    public static class Action
    {
        public static final Action Recycle = new Action();
        public static final Action Refresh = new Action();
    }
    public boolean isFinishReadingRecords() { return finishReadingRecords; }
    public boolean isFinished() { return finished; }
    public boolean isReadingRecords() { return readingRecords; }
    public boolean isRecycle() { return recycle; }
    public boolean isRefresh() { return refresh; }
    public boolean isStateUnstable(BDPRecordProcessingState bDPRecordProcessingState) { return false; }
    public boolean isStateUnstable(RecordProcessingState recordProcessingState) { return false; }
    public boolean isStateUnstable(RecycleState recycleState) { return false; }
    public boolean isUninitialized() { return false; }
    public void setFinishReadingRecords() { }
    public void setFinished() { }
    public void setReadingRecords() { }
    public void setRecycle() { }
    public void setRefresh() { }
    private boolean finishReadingRecords;
    private boolean finished;
    private boolean readingRecords;
    private void recycle;
    private boolean refresh;
    public static RecordProcessingState load(RecordReader recordReader) { return null; }
    public static void store(ReportArchive reportArchive, RecordProcessingState recordProcessingState) { }
}
