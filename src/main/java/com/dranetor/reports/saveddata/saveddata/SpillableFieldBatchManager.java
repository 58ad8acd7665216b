/*
 * Keeps the storage for values that a group of spillable batches have spilled, and writes it out
 * when the manager is saved. store first copies or writes the spilled values into the permanent
 * holder named by the spilled storage type, which sets the stream info. Only then does it write
 * record 3607: the base manager data, followed by the file type, stream version, offset and
 * length. load checks the version and reads those fields back in the same order. initOnDemandBatch
 * captures the V12 stream info that SpillableFieldBatch uses to refill its temporary spilled file
 * from V12 storage.
 */
package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.BDPPmtStreamInfo;
import com.dranetor.reports.common.filemanagement.DataPump;
import com.dranetor.reports.common.filemanagement.PmtStreamInfo;
import com.dranetor.reports.common.filemanagement.RandomAccessStorage;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.SavedDataResources;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

abstract class SpillableFieldBatchManager extends BatchManager
{
    /**
     * Version stamped into every stream info this class builds and into record 3607; load rejects
     * a record whose version differs.
     */
    private static final int BATCH_MANAGER_SPILLED_STREAM_VERSION = 0x0C00;

    /**
     * Holder that owns the permanent spilled values stream. It is null until a store or load sets
     * it, and while null, storeSpilledValues writes each batch afresh instead of copying an
     * existing stream.
     */
    private BDPPmtFileHolder spilledValuesStorage = null;
    private BDPPmtFileHolder.BDPPmtFileType spilledStorageType = null;
    /**
     * Location of the spilled stream inside spilledValuesStorage; its offset is the base from
     * which the copy path measures how far batch offsets shift.
     */
    private BDPPmtStreamInfo pmtSpilledValuesStreamInfo;
    /**
     * Package-private so SpillableFieldBatch can read it directly; it is set only by
     * initOnDemandBatch.
     */
    PmtStreamInfo v12SpilledPmtStreamInfo;

    public SpillableFieldBatchManager(BatchType batchType,
                             byte[] managerID,
                             TempFileManager2 tempFileMgr,
                             BDPPmtFileHolder spilledVals,
                             BDPPmtFileHolder.BDPPmtFileType mainBatchStorageType,
                             BDPPmtFileHolder.BDPPmtFileType spilledStorageType)
    {
        super(batchType,
              managerID,
              tempFileMgr,
              mainBatchStorageType);
        this.spilledValuesStorage = spilledVals;
        this.spilledStorageType = spilledStorageType;
    }
    
    BDPPmtFileHolder getSpilledValuesStorage()
    {
        return spilledValuesStorage;
    }
    
    void setSpilledValuesStorage(BDPPmtFileHolder spilledValuesStorage)
    {
        this.spilledValuesStorage = spilledValuesStorage;
    }
    
    BDPPmtStreamInfo getPmtSpilledValuesStreamInfo()
    {
        return pmtSpilledValuesStreamInfo;
    }
    
    void setPmtSpilledValuesStreamInfo(BDPPmtStreamInfo pmtSpilledValuesStreamInfo)
    {
        this.pmtSpilledValuesStreamInfo = pmtSpilledValuesStreamInfo;
    }

    RandomAccessStorage getTempSpilledFile() throws IOException
    {
        return getTempSpilledFile(getSpilledBatchType());
    }
    
    void storeSpilledValues(final BDPPmtFileHolder permSpilledValuesStorage)
            throws IOException, SavedDataException
    {
        // With nothing spilled, an empty stream info (offset 0, length 0) is still set, because
        // store writes its fields unconditionally afterwards.
        if (!this.hasSpilledFields())
        {
            this.pmtSpilledValuesStreamInfo = new BDPPmtStreamInfo(BATCH_MANAGER_SPILLED_STREAM_VERSION, 0, 0);
            return;
        }
        
        long stmOffset;
        long stmLen;

        // The new stream begins at the target file's current pointer, so the values are appended
        // after anything already written to that file.
        stmOffset = permSpilledValuesStorage.getFile().getFilePointer();
        
        // First, move existing spilled values to the new storage
        if (this.spilledValuesStorage != null)
        {
            // copy over the old spilled values stream to the newly passed in storage
            final long oldSpilledStreamOffset = this.pmtSpilledValuesStreamInfo.getOffset();
            // data pump from current spilled values storage to the new one
            DataPump.pump(DataPump.createSource(this.spilledValuesStorage.createInputStream(oldSpilledStreamOffset)),
                          DataPump.createSink(permSpilledValuesStorage.getFile()),
                          this.pmtSpilledValuesStreamInfo.getLength());
            
            // fix up the offsets in all batches now
            final long spilledStreamOffsetDelta = stmOffset - oldSpilledStreamOffset;
            // Every header's permanent offset moves by the same delta, e.g. an old stream at 100
            // and a new one at 400 give a delta of 300, so a batch at 150 becomes 450; lengths
            // stay as they were since the bytes are copied unchanged.
            Iterator<Batch> e = batches.iterator();
            while (e.hasNext())
            {
                final BatchHeader hdr = e.next().getBatchHeader();
                hdr.setPmtSpilledFldsOffset(hdr.getPmtSpilledFldsOffset() + spilledStreamOffsetDelta);
            }
        
            // now set new storage type and info
            this.spilledValuesStorage = permSpilledValuesStorage;
            
            this.pmtSpilledValuesStreamInfo = new BDPPmtStreamInfo(BATCH_MANAGER_SPILLED_STREAM_VERSION, 
                                                                   stmOffset, 
                                                                   this.pmtSpilledValuesStreamInfo.getLength());        
        }
        else
        {
            // no permanent spilled storage yet: store each batch's spilled values
            Iterator<Batch> i = batches.iterator();
            while (i.hasNext())
            {
                // Each batch in this manager must be a SpillableFieldBatch, otherwise the cast
                // throws.
                final SpillableFieldBatch fb = (SpillableFieldBatch) i.next();
                
                // The pointer is read before the batch writes, so it marks where that batch's
                // compressed, encrypted block starts; a batch without spilled values writes
                // nothing and gets this pointer with length 0.
                final long batchOffset = permSpilledValuesStorage.getFile().getFilePointer();
                stmLen = fb.storeSpilledFieldValues(permSpilledValuesStorage);
                
                BatchHeader hdr = fb.getBatchHeader();
                hdr.setPmtSpilledFldsOffset((int) batchOffset);
                hdr.setPmtSpilledFldsLength((int) stmLen);
            }
            
            // The stream length is how far the pointer moved across all batches, e.g. starting at
            // 1000 and ending at 1800 gives 800.
            stmLen = permSpilledValuesStorage.getFile().getFilePointer() - stmOffset;          
            
            this.spilledValuesStorage = permSpilledValuesStorage;
            this.pmtSpilledValuesStreamInfo = 
                new BDPPmtStreamInfo(
                    BATCH_MANAGER_SPILLED_STREAM_VERSION,
                    stmOffset,
                    stmLen);
        }
    }
    
    @Override
    public void store(BDPPmtFileManager fileManager, ReportArchive reportArchive)
            throws IOException, SavedDataException, SaveLoadException
    {
        final BDPPmtFileHolder sftp = fileManager.getFileHolder(this.spilledStorageType);
        
        // Must run before the record is written, since it sets pmtSpilledValuesStreamInfo, which
        // the lines below read.
        storeSpilledValues(sftp);
        
        // record: base batch manager data, then spilled data type and spilled data stream info
        reportArchive.startRecord(3607, BATCH_MANAGER_SPILLED_STREAM_VERSION, 4);
        // The base manager data goes first inside the record, and load relies on that order when
        // it calls super.load before reading the spilled fields.
        super.store(fileManager, reportArchive);
        reportArchive.storeInt32(sftp.getFileType().getID());
        reportArchive.storeInt32(pmtSpilledValuesStreamInfo.getVersion());
        reportArchive.storeInt64(pmtSpilledValuesStreamInfo.getOffset());
        reportArchive.storeInt64(pmtSpilledValuesStreamInfo.getLength());
        reportArchive.endRecord();
    }
    
    @Override
    public void load(
            BDPPmtFileManager fileManager,
            RecordReader reader,
            IWorkerProgress progress)
            throws SaveLoadException
    {        
        // Only an exact match with the stream version passes; any other header version aborts the
        // load.
        if (reader.readRecordHeader(3607, 
                BATCH_MANAGER_SPILLED_STREAM_VERSION, 3607).version != BATCH_MANAGER_SPILLED_STREAM_VERSION)
        {
            throw new SaveLoadException("JRC00003583",
                                        null,
                                        SavedDataResources.getFactory(),
                                        "InvalidSavedDataVersion");
        }
        
        super.load(fileManager, reader, progress);
        // The holder is found from the file type ID that store wrote, so reads go to the same kind
        // of storage the values were saved in.
        this.spilledValuesStorage = fileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.valueOf(reader.loadInt32()));
        
        int version = reader.loadInt32();
        long offset = reader.loadInt64();
        long length = reader.loadInt64();
    
        pmtSpilledValuesStreamInfo = new BDPPmtStreamInfo(version, offset, length);
        reader.endRecord();
    }
    
    @Override
    void initOnDemandBatch(IExternalSavedDataInfo.DataSourceInfo dsi,
                           IExternalSavedDataInfo.BatchManagerInfo bmi,
                           Collection<FieldOffsetItem> offsets, IWorkerProgress workerProgress)
            throws SavedDataException
    {
        super.initOnDemandBatch(dsi, bmi, offsets, workerProgress);
        // The batches' V12 reads assert this is set before reading their spilled field offsets.
        this.v12SpilledPmtStreamInfo = bmi.spilledFieldStreamInfo;
    }
}
