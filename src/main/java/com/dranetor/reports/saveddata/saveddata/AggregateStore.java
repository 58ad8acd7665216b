package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import java.util.List;

/**
 * The aggregate store of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class AggregateStore
{
    public AggregateStore()
    {
    }

    public void addRow(IRow row)
    {
    }

    public void storePostV12SavedData(ReportArchive reportArchive, BDPPmtFileManager bDPPmtFileManager)
    {
    }

    public void loadPostV12SavedData(RecordReader recordReader, BDPPmtFileManager bDPPmtFileManager, IWorkerProgress workerProgress)
    {
    }

    public CrystalValue getAggregateValue(IField field, CrystalValue[] crystalValues)
    {
        return null;
    }

    public AggregateStore(List<IField> list, Object objectValue, int value, TempFileManager2 tempFileManager2)
    {
    }
}
