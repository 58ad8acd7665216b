package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.PmtStreamInfo;
import com.dranetor.reports.common.filemanagement.RandomAccessStorage;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * The batch manager of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public abstract class BatchManager
{
    private boolean physicalOrderMatchesWithAbsoluteOrder;

    private boolean hasSpilledFields;

    public BatchManager()
    {
    }

    public BDPPmtFileHolder getStorage()
    {
        return null;
    }

    public DirectoryEntry getV12Storage()
    {
        return null;
    }

    public int getBatchSize()
    {
        return 0;
    }

    public int getItemSize()
    {
        return 0;
    }

    public BatchType getBatchType()
    {
        return null;
    }

    public PmtStreamInfo getV12StreamInfo()
    {
        return null;
    }

    public byte[] getEncryptionKey()
    {
        return null;
    }

    public void addBatchToSpill(Batch batch)
    {
    }

    public boolean isBatchCompactable()
    {
        return false;
    }

    public List<Batch.BatchFieldInfo> getBatchFieldLayout()
    {
        return null;
    }

    public boolean getPhysicalOrderMatchesWithAbsoluteOrder()
    {
        return physicalOrderMatchesWithAbsoluteOrder;
    }

    public void setPhysicalOrderMatchesWithAbsoluteOrder(boolean flag)
    {
        this.physicalOrderMatchesWithAbsoluteOrder = flag;
    }

    public Object getSpilledBatchType()
    {
        return null;
    }

    public void setHasSpilledFields(boolean flag)
    {
        this.hasSpilledFields = flag;
    }

    public Object v12Storage;

    public BatchManager(BatchType batchType, byte[] bytes, TempFileManager2 tempFileManager2, BDPPmtFileHolder.BDPPmtFileType bDPPmtFileType)
    {
    }

    public List batches;

    public RandomAccessStorage getTempSpilledFile(Object objectValue) throws IOException
    {
        return null;
    }

    public boolean hasSpilledFields()
    {
        return false;
    }

    public void store(BDPPmtFileManager fileManager, ReportArchive reportArchive) throws IOException, SavedDataException, SaveLoadException
    {
    }

    public void load(BDPPmtFileManager fileManager, RecordReader reader, IWorkerProgress progress) throws SaveLoadException
    {
    }

    void initOnDemandBatch(IExternalSavedDataInfo.DataSourceInfo dsi, IExternalSavedDataInfo.BatchManagerInfo bmi, Collection<FieldOffsetItem> offsets, IWorkerProgress workerProgress) throws SavedDataException
    {
    }
}
