/*
 * Declares read access to saved data: row, batch and per-batch record counts, the encryption key,
 * applied sorts, record positions, rows fetched by batch and record number, and field bursting
 * indexes.
 */
package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.saveddata.SavedDataException;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import java.util.List;

/**
 * The isaved data of the report engine.
 */
public interface ISavedData
{
    int getNRows();

    byte[] getEncryptionKey();

    int getNBatches();

    int getNRecordsInBatch(int value);

    boolean hasVariableSizedBatches();

    int getRecordBatchSize();

    List<SortFieldInfo> getAppliedSorts();

    /**
     * Returns null unless an implementation overrides it; the other getRow has no default and may
     * throw SavedDataException.
     */
    default IRow getRow(Object objectValue, int value)
    {
        return null;
    }

    RecordPosition getRecordPosition(int value);

    IRow getRow(IRow row, int value, int value2) throws SavedDataException;

    FieldBurstingIndex getFieldBurstingIndex(IField field) throws SavedDataException;

    boolean hasFieldBurstingIndex() throws SavedDataException;

    int getAbsoluteRecordNumber(int value, int value2) throws SavedDataException;
}
