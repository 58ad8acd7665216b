/*
 * Builds and refreshes records of one batch and writes field values into its buffer; reading works
 * on a single item's buffer, while writing works on the whole batch buffer.
 */
package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.SharedObject;
import com.dranetor.reports.common.filemanagement.IDataBuffer;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;

/**
 * A batch of fixed-size records of a record batch manager. Its records are read as copies of
 * their items, and values are written into its buffer.
 */
class RecordBatch extends SpillableFieldBatch
{
    RecordBatch(BatchManager ownerManager, int batchNumber, BatchHeader batchHeader)
    {
        super(ownerManager, batchNumber, batchHeader);
    }

    RecordBatch(BatchManager ownerManager, int batchNumber, BatchHeader batchHeader, SharedObject<OnDemandBatchInfo> onDemandInfo)
    {
        super(ownerManager, batchNumber, batchHeader, onDemandInfo);
    }

    @Override
    Record createNewRecord(int itemNum) throws SavedDataException
    {
        // The record views the item's own buffer at offset 0 and gets the batch's spilled-values
        // storage, so spilled fields can be resolved.
        return new DataRecord(getItemBuffer(itemNum, null), 0, this, getSpilledValuesStorage());
    }

    /**
     * The cast needs a DataRecord, as createNewRecord makes; any other Record type throws
     * ClassCastException.
     */
    @Override
    Record updateRecord(int itemNum, Record record) throws SavedDataException
    {
        ((DataRecord) record).updateRecord(getItemBuffer(itemNum, null), 0, this, getSpilledValuesStorage());
        return record;
    }

    @Override
    void setRecordFieldData(int itemNum, FieldOffsetItem foi, CrystalValue value) throws SavedDataException
    {
        IDataBuffer buffer = getBuffer();
        // Items sit back to back at the compact item size, so item 3 with a compact size of 40
        // starts at byte 120.
        DataRecord.SetFieldValue(buffer.getByteArray(), itemNum * getBatchHeader().getCompactItemSize(), foi, value);
    }
}
