package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.PmtStreamInfo;
import com.dranetor.reports.common.filemanagement.RandomAccessStorage;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.filemanagement.TempOutputStream;
import com.dranetor.reports.common.filemanagement.TempRandomAccessStorage;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.SavedDataResources;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the batches of one kind of saved-data items: items of a fixed size, a batch size of them
 * to a batch. It decides which batches leave memory for a temporary spill file, and stores its
 * batches in the permanent file of its kind, each as a stream whose offset its header keeps.
 */
public abstract class BatchManager
{
    /** The number of complete batches kept in memory before the older ones are spilled. */
    private static final int MAX_BATCHES_IN_MEMORY = 8;

    private static final int BATCH_MANAGER_STREAM_VERSION = 0x0C00;

    private boolean physicalOrderMatchesWithAbsoluteOrder = true;

    private boolean hasSpilledFields;

    private BatchType batchType;

    private byte[] encryptionKey;

    private TempFileManager2 tempFileManager;

    private BDPPmtFileHolder.BDPPmtFileType storageType;

    private BDPPmtFileHolder storage;

    private int batchSize;

    private int itemSize;

    private final Map<Object, RandomAccessStorage> tempSpilledFiles = new HashMap<Object, RandomAccessStorage>();

    private final List<Batch> batchesInMemory = new ArrayList<Batch>();

    private List<Batch.BatchFieldInfo> batchFieldLayout;

    public Object v12Storage;

    public List<Batch> batches = new ArrayList<Batch>();

    public BatchManager()
    {
    }

    public BatchManager(BatchType batchType, byte[] bytes, TempFileManager2 tempFileManager2, BDPPmtFileHolder.BDPPmtFileType bDPPmtFileType)
    {
        this.batchType = batchType;
        this.encryptionKey = bytes;
        this.tempFileManager = tempFileManager2;
        this.storageType = bDPPmtFileType;
    }

    /** A new batch of the manager's kind. */
    abstract Batch createBatch(int batchNumber, BatchHeader batchHeader);

    /** The permanent file that the batches are read from, after a load. */
    public BDPPmtFileHolder getStorage()
    {
        return this.storage;
    }

    public DirectoryEntry getV12Storage()
    {
        return this.v12Storage instanceof DirectoryEntry ? (DirectoryEntry) this.v12Storage : null;
    }

    public int getBatchSize()
    {
        return this.batchSize;
    }

    public void setBatchSize(int value)
    {
        this.batchSize = value;
    }

    public int getItemSize()
    {
        return this.itemSize;
    }

    public void setItemSize(int value)
    {
        this.itemSize = value;
    }

    public BatchType getBatchType()
    {
        return this.batchType;
    }

    public PmtStreamInfo getV12StreamInfo()
    {
        return null;
    }

    public byte[] getEncryptionKey()
    {
        return this.encryptionKey;
    }

    TempFileManager2 getTempFileManager()
    {
        return this.tempFileManager;
    }

    /**
     * A batch whose items were all written, or that was read from storage, may leave memory: the
     * oldest ones are spilled once more than a few are held.
     */
    public void addBatchToSpill(Batch batch)
    {
        this.batchesInMemory.remove(batch);
        this.batchesInMemory.add(batch);
        while (this.batchesInMemory.size() > MAX_BATCHES_IN_MEMORY)
        {
            this.batchesInMemory.remove(0).addBatchToSpiller();
        }
    }

    public boolean isBatchCompactable()
    {
        return false;
    }

    public List<Batch.BatchFieldInfo> getBatchFieldLayout()
    {
        return this.batchFieldLayout;
    }

    void setBatchFieldLayout(List<Batch.BatchFieldInfo> batchFieldLayout)
    {
        this.batchFieldLayout = batchFieldLayout;
    }

    public boolean getPhysicalOrderMatchesWithAbsoluteOrder()
    {
        return physicalOrderMatchesWithAbsoluteOrder;
    }

    public void setPhysicalOrderMatchesWithAbsoluteOrder(boolean physicalOrderMatchesWithAbsoluteOrder)
    {
        this.physicalOrderMatchesWithAbsoluteOrder = physicalOrderMatchesWithAbsoluteOrder;
    }

    public Object getSpilledBatchType()
    {
        return this.batchType + " spilled values";
    }

    public void setHasSpilledFields(boolean hasSpilledFields)
    {
        this.hasSpilledFields = hasSpilledFields;
    }

    /** The temporary file of the kind given, shared by the manager's batches. */
    public synchronized RandomAccessStorage getTempSpilledFile(Object objectValue) throws IOException
    {
        RandomAccessStorage file = this.tempSpilledFiles.get(objectValue);
        if (file == null)
        {
            file = new TempRandomAccessStorage();
            this.tempSpilledFiles.put(objectValue, file);
        }
        return file;
    }

    public boolean hasSpilledFields()
    {
        return this.hasSpilledFields;
    }

    public int getBatchCount()
    {
        return this.batches.size();
    }

    /**
     * Writes each batch as a stream of the permanent file of the manager's kind, then a record of
     * the batch size, item size and the batch headers.
     */
    public void store(BDPPmtFileManager fileManager, ReportArchive reportArchive) throws IOException, SavedDataException, SaveLoadException
    {
        BDPPmtFileHolder pmt = fileManager.getFileHolder(this.storageType);
        for (Batch batch : this.batches)
        {
            batch.getBatchHeader().setPmtStreamOffset(batch.storeBatchToStorage(pmt, new TempOutputStream()));
        }
        reportArchive.startRecord(3606, BATCH_MANAGER_STREAM_VERSION, 4);
        reportArchive.storeInt32(this.batchSize);
        reportArchive.storeInt32(this.itemSize);
        reportArchive.storeBoolean(this.physicalOrderMatchesWithAbsoluteOrder);
        reportArchive.storeInt32(this.batches.size());
        for (Batch batch : this.batches)
        {
            batch.getBatchHeader().store(reportArchive);
        }
        reportArchive.endRecord();
    }

    /**
     * Reads what store wrote: the batches are read from the permanent file of the manager's kind
     * into memory, from where they may be spilled.
     */
    public void load(BDPPmtFileManager fileManager, RecordReader reader, IWorkerProgress progress) throws SaveLoadException
    {
        reader.openRecord(3606, BATCH_MANAGER_STREAM_VERSION, 3606);
        this.batchSize = reader.loadInt32();
        this.itemSize = reader.loadInt32();
        this.physicalOrderMatchesWithAbsoluteOrder = reader.loadBoolean();
        int nBatches = reader.loadInt32();
        List<BatchHeader> headers = new ArrayList<BatchHeader>(nBatches);
        for (int i = 0; i < nBatches; i++)
        {
            headers.add(BatchHeader.Load(reader));
        }
        reader.closeRecord();
        this.storage = fileManager.getFileHolder(this.storageType);
        try
        {
            this.batches.clear();
            for (int i = 0; i < nBatches; i++)
            {
                Batch batch = this.createBatch(i, headers.get(i));
                this.batches.add(batch);
                batch.getBuffer();
            }
        }
        catch (SavedDataException e)
        {
            throw new SaveLoadException("JRC00003583", null, SavedDataResources.getFactory(), "InvalidSavedDataVersion", e);
        }
        finally
        {
            this.storage = null;
        }
    }

    void initOnDemandBatch(IExternalSavedDataInfo.DataSourceInfo dsi, IExternalSavedDataInfo.BatchManagerInfo bmi, Collection<FieldOffsetItem> offsets, IWorkerProgress workerProgress) throws SavedDataException
    {
    }

    /** Drops the batches and deletes the temporary files. */
    public void dispose()
    {
        for (Iterator<Batch> i = this.batches.iterator(); i.hasNext(); )
        {
            i.next().dispose();
        }
        this.batches.clear();
        this.batchesInMemory.clear();
        for (RandomAccessStorage file : this.tempSpilledFiles.values())
        {
            try
            {
                file.close();
            }
            catch (IOException e)
            {
                // the temporary file is deleted on exit anyway
            }
        }
        this.tempSpilledFiles.clear();
    }
}
