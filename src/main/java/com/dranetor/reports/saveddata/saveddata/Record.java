package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.IDataBuffer;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;

/**
 * One record of a batch: a view onto the batch's data buffer at the record's offset. A record
 * is reused by pointing it at another buffer, offset and batch.
 */
abstract class Record
{
    private IDataBuffer dataBuffer;
    private int recordOffset;
    private Batch batch;

    Record(IDataBuffer dataBuffer, int recordOffset, Batch batch)
    {
        this.dataBuffer = dataBuffer;
        this.recordOffset = recordOffset;
        this.batch = batch;
    }

    void updateRecord(IDataBuffer dataBuffer, int recordOffset, Batch batch)
    {
        this.dataBuffer = dataBuffer;
        this.recordOffset = recordOffset;
        this.batch = batch;
    }

    final Batch getBatch()
    {
        return this.batch;
    }

    final IDataBuffer getDataBuffer()
    {
        return this.dataBuffer;
    }

    final int getRecordOffset()
    {
        return this.recordOffset;
    }

    /** The value of the field in the record; null where the record holds none. */
    public CrystalValue getFieldData(FieldOffsetItem fieldOffsetItem) throws SavedDataException
    {
        return DataRecord.GetFieldValue(this.dataBuffer.getByteArray(), this.recordOffset, fieldOffsetItem);
    }
}
