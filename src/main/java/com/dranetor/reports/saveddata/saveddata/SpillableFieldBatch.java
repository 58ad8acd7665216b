package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.dpom.processingplan.Field;
import com.dranetor.reports.common.SharedObject;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.LERawData;
import com.dranetor.reports.common.filemanagement.RandomAccessStorage;
import com.dranetor.reports.common.filemanagement.RandomAccessStorages;
import com.dranetor.reports.common.filemanagement.SpilledFieldInfo;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.SavedDataResources;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import com.dranetor.reports.saveddata.offsetmanager.IFieldOffsetInfo;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Batch whose field values can be spilled. Each value's bytes are appended to the manager's temp
 * spilled file. Values are addressed relative to spilledFldsOffset, and storeSpilledFieldValues
 * copies spilledFldsLength bytes from there.
 */
abstract class SpillableFieldBatch extends Batch
{
    /**
     * Class to hold info about a memory-resident spilled field.
     */
    private static class MD5DigestInfo
    {
        // Digest of the spilledValue.
        byte[] digest;

        // SpilledFieldInfo unique to this spilledValue.
        SpilledFieldInfo spilledInfo;

        // Value of this field.
        CrystalValue value;
    }

    private static final Logger logger;

    /**
     * Cache of compaction lookups keyed by offset in record. It is created on the first lookup
     * that has a compaction map.
     */
    private Map<Integer, IFieldOffsetInfo> cachedCompactOffsetInfo = null;

    // Offset in the temp spilled file of this batch's spilled values; Long.MAX_VALUE when not yet spilled.
    private long spilledFldsOffset = Long.MAX_VALUE;

    /**
     * Sum of the bytes appended by setSpilledFieldData. Values matched as duplicates add nothing
     * to it.
     */
    private long spilledFldsLength = 0L;

    // Digests of recently spilled values, per field, used for de-duping.
    private Map<Field, MD5DigestInfo> cachedDigests = new HashMap<Field, MD5DigestInfo>(1);

    /**
     * One digest is reused for every value of this batch. digest() resets it, so each call hashes
     * only its own data.
     */
    private MessageDigest MD5Digest;

    /**
     * Constructs an SpillableFieldBatch.
     */
    public SpillableFieldBatch(BatchManager ownerManager, int offset, BatchHeader batchHeader)
    {
        super(ownerManager, offset, batchHeader);
        initializeMessageDigest();
    }

    /**
     * Constructs an SpillableFieldBatch for odd batch.
     */
    public SpillableFieldBatch(BatchManager ownerManager, int batchOffsetInManager, BatchHeader batchHeader, SharedObject<OnDemandBatchInfo> odataBatchInfoShared)
    {
        super(ownerManager, batchOffsetInManager, batchHeader, odataBatchInfoShared);
        initializeMessageDigest();
    }

    /**
     * @return the batch's manager
     */
    final SpillableFieldBatchManager getSpillableBatchManager()
    {
        // The cast holds only when the owning manager is a SpillableFieldBatchManager.
        return (SpillableFieldBatchManager)getBatchManager();
    }

    BDPPmtFileHolder getSpilledValuesStorage()
    {
        return getSpillableBatchManager().getSpilledValuesStorage();
    }

    /**
     * With no compaction map, the field's own offset info is returned unchanged. Otherwise the
     * CompactInfo whose pre-compaction offset equals the field's offset in record is returned and
     * cached. The cache key ignores which map was passed, so a later call with another map gets
     * the first match.
     */
    IFieldOffsetInfo getCompactOffsetInfo(FieldOffsetItem fieldOffset, List<BatchHeader.CompactInfo> compactionMap)
    {
        if (compactionMap != null)
        {
            if (cachedCompactOffsetInfo == null)
            {
                // Assume we'll map only one field for this record.
                cachedCompactOffsetInfo = new HashMap<Integer, IFieldOffsetInfo>(1);
            }

            Integer offsetInRecord = fieldOffset.getOffsetInRecord();
            IFieldOffsetInfo cachedValue = cachedCompactOffsetInfo.get(offsetInRecord);
            if (cachedValue != null)
            {
                return cachedValue;
            }

            Iterator<BatchHeader.CompactInfo> iterator = compactionMap.iterator();
            while (iterator.hasNext())
            {
                BatchHeader.CompactInfo info = iterator.next();
                if (info.getPreCompactOffset() == offsetInRecord.intValue())
                {
                    // Cache for later.
                    cachedCompactOffsetInfo.put(offsetInRecord, info);
                    return info;
                }
            }

            // A compacted field must have an entry in the map, so an offset missing from it is
            // treated as an illegal state.
            throw new IllegalStateException("Failed to find compact info for offset item");
        }
        else
        {
            return fieldOffset;
        }
    }

    /**
     * @return packaged block size (in file) for this batch's spilled fields
     */
    int getBlockSize()
    {
        return getBatchHeader().getPmtSpilledFldsLength();
    }

    /**
     * @return packaged block start (in file) for this batch's spilled fields
     */
    int getBlockStart()
    {
        return (int) getBatchHeader().getPmtSpilledFldsOffset();
    }

    /**
     * True when this batch has spilled and flushed all fields to temporary storage.
     */
    boolean isStreamSpilled()
    {
        // Long.MAX_VALUE means not yet spilled. Setting any real file offset makes this true.
        return spilledFldsOffset != Long.MAX_VALUE;
    }

    /**
     * @param streamOffset Set to the offset in the spilled stream where this records values can be found.
     */
    void setSpilledFieldsOffset(long streamOffset)
    {
        spilledFldsOffset = streamOffset;
    }

    /**
     * @return Gets the offset in the spilled stream where this records values can be found
     */
    long getSpilledFieldsOffset()
    {
        return spilledFldsOffset;
    }

    /**
     * @param length Adds to the length of the sum total of spilled value lengths for this batch.
     */
    void updateSpilledFieldsLength(long length)
    {
        // Accumulates across calls and is never reset in this class.
        spilledFldsLength += length;
    }

    /**
     * Given a bdp field being spilled (and the data read for it), create any info needed
     * to read data back again.
     * @param  field the spilled field to create this SpilledFileInfo for
     * @param  value value of this field, to be stored in the SpilledFieldInfo
     * @param  data the data for this field.
     * @return a full SpilledFieldInfo for reading this field back again.
     */
    SpilledFieldInfo setSpilledFieldData(Field field, CrystalValue value, byte[] data)
            throws SavedDataException
    {
        // Compute digest of data.
        MessageDigest digest = MD5Digest;
        // Hashes the serialized bytes, not the CrystalValue, so two values with equal bytes count
        // as the same.
        digest.update(data);

        // Check if this is a duplicate of a recently spilled field.
        byte[] digest1 = digest.digest();
        // Only the last value spilled for each field is remembered, so a value is shared only when
        // it equals the previous one for that field. For example, A, A writes A once, but A, B, A
        // writes A twice.
        MD5DigestInfo mdi = cachedDigests.get(field);
        // A matching MD5 digest is taken as equal data without comparing the bytes.
        if (mdi != null
            && MessageDigest.isEqual(mdi.digest, digest1))
        {
            // The digest matches, so we consider it a duplicated value.
            return mdi.spilledInfo;
        }

        long valueOffsetRel;
        try
        {
            BatchManager mgr = getBatchManager();
            BatchHeader hdr = getBatchHeader();
            RandomAccessStorage spilledStream =
                mgr.getTempSpilledFile(mgr.getSpilledBatchType());
            // Every value is appended at the current end of the shared temp file.
            long fileLen = spilledStream.length();
            // The first spill of this batch fixes its base offset at the current file end. It also
            // marks both the manager and the header as having spilled values.
            if (!hdr.hasSpilledFieldValues() || spilledFldsOffset == Long.MAX_VALUE)
            {
                this.setSpilledFieldsOffset(fileLen);
                mgr.setHasSpilledFields(true);
                hdr.setHasSpilledFieldValues(true);
            }

            spilledStream.seek(fileLen);
            spilledStream.write(data, 0, data.length);

            // The offset is relative to the batch base. With base 1000 and file length 1300, the
            // value is at 300.
            valueOffsetRel = fileLen - this.getSpilledFieldsOffset();

            this.updateSpilledFieldsLength(data.length);
        }
        catch (IOException e)
        {
            throw new SavedDataException(
                "JRC00002065",
                "",
                SavedDataResources.getFactory(),
                "FailedToSpillValue",
                e);
        }

        SpilledFieldInfo spilledInfo = new SpilledFieldInfo(true,
            valueOffsetRel,
            data.length);

        // There is one entry per field, overwritten on each write, so it always describes the most
        // recently written value.
        if (mdi == null)
        {
            // Save off the digest of this value so we can quickly look it up later and
            // compare.
            mdi = new MD5DigestInfo();
            cachedDigests.put(field, mdi);
        }

        mdi.digest = digest1;
        mdi.value = value;
        mdi.spilledInfo = spilledInfo;

        return spilledInfo;
    }

    /**
     * 
     * @param permSpilledValuesStorage
     * @return the length of the stream written to permSpilledValuesStorage
     * @throws IOException
     * @throws SavedDataException
     */
    int storeSpilledFieldValues(BDPPmtFileHolder permSpilledValuesStorage)
            throws IOException, SavedDataException
    {
        // Returns 0 and writes nothing when the header says this batch never spilled.
        if (!getBatchHeader().hasSpilledFieldValues())
        {
            // nothing to do
            return 0;
        }
        
        // A header with spilled values must already have a base offset in the temp file.
        CrystalAssert.ASSERT(isStreamSpilled());

        // The stored copy is compressed and encrypted with this batch's key and IV. Reading it
        // back needs the same key and IV.
        StreamBuilder.StreamOptions options = new StreamBuilder.StreamOptions();
        options.isCompressed = true;
        options.encryptionInfo.isEncrypted = true;

        options.encryptionInfo.key = this.getEncryptionKey();

        options.encryptionInfo.iv = this.getEncryptionIV();

        SpillableFieldBatchManager sbMgr = (SpillableFieldBatchManager)getBatchManager();
        // Copies this batch's range of the temp file. The returned length is that of the
        // compressed, encrypted stream, which can differ from spilledFldsLength.
        long streamLen = StreamBuilder.saveToStream(
                sbMgr.getTempSpilledFile(),
                this.spilledFldsOffset,
                this.spilledFldsLength,
                options,
                permSpilledValuesStorage.getFile());
        return (int) streamLen;
    }

    /**
     * Initializes the MD5Digest object used for de-duping fields.
     */
    private void initializeMessageDigest()
    {
        try
        {
            // Every Java platform is required to provide MD5, so the catch below is not expected
            // to run.
            this.MD5Digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e)
        {
            assert (false);
        }
    }

    @Override
    void prepareBatchForSpilling()
    {
        // With the cache emptied, the next value for each field is written again rather than
        // matched to an earlier copy.
        super.prepareBatchForSpilling();
        // Remove all entries in the HashMap of cached MD5 digests.
        cachedDigests.clear();
    }

    /**
     * @return the encryption IV for spilled values in V12 format
     */
    byte[] getSpilledValueEncryptionIV_V12()
    {
        return getEncryptionIV_V12();
    }

    /**
     * Get spilled field data from V12 datapump storage.
     * 
     * @param buffer
     * @param offset
     * @return
     * @throws SavedDataException
     */
    byte[] getSpilledFieldData(byte[] buffer, IFieldOffsetInfo offset)
            throws SavedDataException
    {
        byte[] result = null;
        int offsetInRecord = offset.getOffsetInRecord();
        // Returns null when the field at this offset is not spilled.
        boolean spilled = SpilledFieldInfo.IsSpilled(buffer, offsetInRecord, true);
        if (spilled)
        {
            final SpillableFieldBatchManager sfbm = getSpillableBatchManager();
            // V12 spilled field info: 14 bytes, value offset at +6, value length at +10.
            assert buffer.length - offsetInRecord >= 14 : "The buffer.length - offset is <= v12SpilledFieldInfoBlockSize.";
            assert sfbm.v12SpilledPmtStreamInfo != null;
            // The value offset and length are read as unsigned 32-bit values and then narrowed to
            // int.
            int spilledFieldOffset = (int) LERawData.Int32uFromData(buffer, offsetInRecord
                    + 6);

            int spilledFieldLen = (int) LERawData.Int32uFromData(buffer, offsetInRecord
                    + 10);

            int valueCount = 0;
            result = getSpilledFieldData(
                    spilledFieldOffset,
                    spilledFieldLen,
                    valueCount);
        }
        return result;
    }

    /**
     * Get spilled field data from V12 datapump storage.
     * 
     * @param relativeOffset
     * @param size
     * @param spilledValueCount
     * @return
     * @throws SavedDataException
     */
    byte[] getSpilledFieldData(int relativeOffset, int size, int spilledValueCount)
            throws SavedDataException
    {

        final SpillableFieldBatchManager sfbm = this.getSpillableBatchManager();
        try
        {
            RandomAccessStorage spilledStream =
                sfbm.getTempSpilledFile(sfbm.getSpilledBatchType());
            // The first read of a batch that is not yet spilled decrypts its whole stored V12
            // block into the temp file. Later reads seek into that copy.
            if (!isStreamSpilled())
            {
                // Captures the file length before the fill appends, so the base points at the
                // block's first byte.
                this.setSpilledFieldsOffset(spilledStream.length());

                StreamBuilder.FillTempFileFromPmtStorage(sfbm.v12Storage,
                    sfbm.v12SpilledPmtStreamInfo.getStreamName(),
                    this.getBlockStart(),
                    this.getBlockSize(),
                    spilledValueCount,
                    this.getEncryptionKey(),
                    this.getSpilledValueEncryptionIV_V12(),
                    spilledStream);
            }

            byte[] buffer = new byte[size];

            // relativeOffset counts from the batch base. With base 5000 and relative offset 40,
            // the read starts at 5040.
            spilledStream.seek(this.getSpilledFieldsOffset() + relativeOffset);

            RandomAccessStorages.readFully(spilledStream, buffer);
            return buffer;
        }
        catch (IOException ex)
        {
            logger.error("Failed to retrieve spilled fields from permanent storage.");
            throw new SavedDataException(
                "JRC00002066",
                "",
                SavedDataResources.getFactory(),
                "SpilledStorageInvalid",
                null,
                ex);
        }
    }

    static
    {
        logger = Logger.getLogger("com.dranetor.reports.saveddata.saveddata.SpillableFieldRecord");
    }
}
