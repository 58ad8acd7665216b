package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.dpom.processingplan.Field;
import java.util.List;

/**
 * The grid aggregate store of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class GridAggregateStore extends IFetchAggregateValue
{
    public GridAggregateStore()
    {
    }

    public void storePostV12SavedData(ReportArchive reportArchive, BDPPmtFileManager bDPPmtFileManager)
    {
    }

    public GridAggregateStore(List<Field> list, List<Field> list2, List<Field> list3, byte[] bytes, TempFileManager2 tempFileManager2, Object objectValue)
    {
    }

    public void addRowInfo(Object objectValue)
    {
    }

    public void addColInfo(Object objectValue)
    {
    }

    public void addCellValueSet(Object objectValue)
    {
    }

    public void loadPostV12SavedData(RecordReader recordReader, BDPPmtFileManager bDPPmtFileManager, IWorkerProgress workerProgress)
    {
    }
}
