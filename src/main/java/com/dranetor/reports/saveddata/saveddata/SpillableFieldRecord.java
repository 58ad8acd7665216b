package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.dpom.processingplan.Field;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.DataBuffer;
import com.dranetor.reports.common.filemanagement.IDataBuffer;
import com.dranetor.reports.common.filemanagement.RandomAccessStorage;
import com.dranetor.reports.common.filemanagement.RandomAccessStorages;
import com.dranetor.reports.common.filemanagement.SpilledFieldInfo;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.SavedDataResources;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Record whose spilled field values are read back either from permanent storage, when
 * spilledStorage is set, or from the batch's temp spilled file.
 */
abstract class SpillableFieldRecord extends Record
{
    private static final Logger logger;

    // This is needed to get raw data from pmt storage.
    private BDPPmtFileHolder spilledStorage;

    public SpillableFieldRecord(
            IDataBuffer dataBuffer,
            int recordOffset,
            SpillableFieldBatch b,
            BDPPmtFileHolder spilledStorage)
    {
        super(dataBuffer, recordOffset, b);
        // May be null, which selects the temp-storage read path.
        this.spilledStorage = spilledStorage;
    }

    void updateRecord(
            IDataBuffer dataBuffer,
            int recordOffset,
            Batch batch,
            BDPPmtFileHolder spilledStorage)
    {
        super.updateRecord(dataBuffer, recordOffset, batch);
        // The storage is replaced along with the buffer and batch, so a reused record reads
        // through the new batch's storage.
        this.spilledStorage = spilledStorage;
    }

    SpillableFieldBatch getSpillableBatch()
    {
        return (SpillableFieldBatch)getBatch();
    }

    IDataBuffer getSpilledFieldData(long stmStartBlock,
            long stmOffset,
            int spilledValueCount,
            int dataLength,
            byte[] methodSpilledValueEncryptKey,
            byte[] methodSpilledValueEncryptIV)
                throws SavedDataException
    {
        // Whether spilledStorage is set alone decides which path is used.
        if (spilledStorage != null)
        {
            // this is the case of having read data from permanent storage, with all the
            // spilled fields compressed and encrypted
            return getSpilledFieldFromPmtStorage(
                stmStartBlock,
                stmOffset,
                spilledValueCount,
                dataLength,
                methodSpilledValueEncryptKey,
                methodSpilledValueEncryptIV);
        }
        else
        {
            // this is the case of non permanent storage, being put in odd, or still in the
            // midst of being calculated.
            return getSpilledFieldFromTmpStorage(stmOffset, spilledValueCount, dataLength);
        }
    }

    /**
     * Get spilled field data from permanent storage, first copying the batch's spilled
     * values to temporary storage if that has not been done yet.
     * 
     * @param stmStartBlock
     * @param stmOffset
     * @param spilledValueCount
     * @param dataLength
     * @param methodSpilledValueEncryptKey
     * @param methodSpilledValueEncryptIV
     * @return
     * @throws SavedDataException
     */
    private final IDataBuffer getSpilledFieldFromPmtStorage(
            long stmStartBlock,
            long stmOffset,
            int spilledValueCount,
            int dataLength,
            byte[] methodSpilledValueEncryptKey,
            byte[] methodSpilledValueEncryptIV)
                throws SavedDataException
    {
        try
        {
            SpillableFieldBatch batch = getSpillableBatch();
            SpillableFieldBatchManager mgr = batch.getSpillableBatchManager();
            RandomAccessStorage spilledStream =
                mgr.getTempSpilledFile(mgr.getSpilledBatchType());
            // Only the first read for a batch pays for decrypting and decompressing its whole
            // block. Later reads seek into the temp copy.
            if (!batch.isStreamSpilled())
            {
                // spill out entire stream to temp storage
                batch.setSpilledFieldsOffset(spilledStream.length());
                    
                StreamBuilder.FillTempFileFromPmtStorage(
                    spilledStorage,
                    (int) stmStartBlock,
                    batch.getBlockSize(),
                    spilledValueCount,
                    methodSpilledValueEncryptKey,
                    methodSpilledValueEncryptIV,
                    spilledStream); 
            }
            
            // The buffer holds exactly dataLength bytes, and that many are read.
            IDataBuffer toReturn = DataBuffer.createBuffer(dataLength);
            
            long spilledFldStreamOffset = batch.getSpilledFieldsOffset();
            // The fill above, or an earlier one, must have set the base.
            CrystalAssert.ASSERT(spilledFldStreamOffset != Long.MAX_VALUE);
            // stmOffset counts from the batch's block start in the temp file.
            spilledStream.seek(spilledFldStreamOffset + stmOffset);            
            RandomAccessStorages.readFully(spilledStream, toReturn.getByteArray());
            return toReturn;
        }
        catch (IOException ex)
        {
            logger
                .error("Failed to retrieve spilled fields from permanent storage.");
            throw new SavedDataException(
                "JRC00002066",
                "",
                SavedDataResources.getFactory(),
                "SpilledStorageInvalid",
                null,
                ex);
        }
    }

    /**
     * Serializes the value into a buffer of length bytes, so length must hold the stored form of
     * the value. The bytes are then spilled through the batch, which may reuse the previous
     * identical copy for the same field.
     */
    static SpilledFieldInfo SetSpilledFieldData(SpillableFieldBatch batch, Field field,
        CrystalValue value, int length)
        throws SavedDataException
    {
        final IDataBuffer bufWrite = DataBuffer.createBuffer(length);
        try
        {
            // A serialization failure is reported as a failure to spill the value.
            value.store(value.getValueType(), bufWrite);
        }
        catch (IOException ex)
        {
            throw new SavedDataException(
                "JRC00003584",
                null,
                SavedDataResources.getFactory(),
                "FailedToSpillValue",
                ex);
        }
        
        return SetSpilledFieldData(batch, field, value, bufWrite.getByteArray());
    }

    static SpilledFieldInfo SetSpilledFieldData(SpillableFieldBatch batch, Field field,
        CrystalValue value, byte[] data)
        throws SavedDataException
    {
        // spill data to temp storage
        return batch.setSpilledFieldData(field, value, data);
    }

    /**
     * @param offStmSpilledFldsOffset Offset of the value relative to where this
     *            batch's spilled values live
     * @param offStmOffset Additional offset at which to get data.
     * @param bufLen Length of data to read in.
     * @return an IDataBuffer containing the bytes for the spilled field data.
     * @throws SavedDataException
     */
    private final IDataBuffer getSpilledFieldFromTmpStorage(
            long offStmSpilledFldsOffset,
            int offStmOffset,
            int bufLen) throws SavedDataException
    {
        IDataBuffer toReturn = DataBuffer.createBuffer(bufLen);
        try
        {
            SpillableFieldBatch batch = getSpillableBatch();
            SpillableFieldBatchManager mgr = batch.getSpillableBatchManager();
            RandomAccessStorage spilledStream =
                mgr.getTempSpilledFile(mgr.getSpilledBatchType());
            // The read position is the batch base plus both offsets. Base 1000 plus 300 plus 8
            // reads from 1308.
            spilledStream.seek(getSpillableBatch().getSpilledFieldsOffset()
                + offStmSpilledFldsOffset + offStmOffset);
            
            RandomAccessStorages.readFully(spilledStream, toReturn.getByteArray());
            return toReturn;
        }
        catch (IOException ex)
        {
            logger.error("Failed to retrieve spilled fields from temporary storage.");
            throw new SavedDataException(
                "JRC00002067",
                "",
                SavedDataResources.getFactory(),
                "FailedToReadSpilledValue",
                ex);
        }
    }

    static
    {
        logger = Logger.getLogger("com.dranetor.reports.saveddata.saveddata.SpillableFieldRecord");
    }
}
