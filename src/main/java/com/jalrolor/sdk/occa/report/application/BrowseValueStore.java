/*
 * Caches browse values in memory: per field, the values gathered from a rowset, and per table,
 * copies of every record of a rowset. Callers fill it with addBrowseFieldValues or
 * addBrowseTableValues, then read back at most a given number of entries, for fields optionally
 * without repeats; reset empties both maps. Adding the same field or table again replaces what was
 * kept for it.
 */
package com.jalrolor.sdk.occa.report.application;

import com.jalrolor.client.helper.RowsetUtil;
import com.jalrolor.sdk.occa.report.data.CursorType;
import com.jalrolor.sdk.occa.report.data.Fields;
import com.jalrolor.sdk.occa.report.data.ICursor;
import com.jalrolor.sdk.occa.report.data.IField;
import com.jalrolor.sdk.occa.report.data.IRecordBatch;
import com.jalrolor.sdk.occa.report.data.IRowset;
import com.jalrolor.sdk.occa.report.data.ITable;
import com.jalrolor.sdk.occa.report.data.Record;
import com.jalrolor.sdk.occa.report.data.RecordBatches;
import com.jalrolor.sdk.occa.report.data.Records;
import com.jalrolor.sdk.occa.report.data.Values;

import java.util.HashMap;
import java.util.Map;

/**
 * The browsed values of fields and tables, kept until the caches are cleared.
 */
public class BrowseValueStore {
    /**
     * HashMap keys, so the field's equals and hashCode decide which cached entry a lookup finds.
     */
    private Map<IField, Values> m_FieldValues = new HashMap<IField, Values>();
    private Map<ITable, Records> m_TableValues = new HashMap<ITable, Records>();
    /**
     * 0 until a caller sets it.
     */
    private int m_BrowseSize = 0;

    public boolean hasField(IField field) {
        return m_FieldValues.containsKey(field);
    }

    public boolean hasTable(ITable table) {
        return m_TableValues.containsKey(table);
    }

    public int getBrowseSize() {
        return m_BrowseSize;
    }

    public void setBrowseSize(int browseSize) {
        m_BrowseSize = browseSize;
    }

    /**
     * Keeps the values of each field, read from the rowset's records.
     */
    public void addBrowseFieldValues(Fields fields, IRowset rowset) {
        for (int i = 0; i < fields.size(); ++i) {
            IField field = fields.getField(i);
            // A field added again replaces the values cached before for it.
            m_FieldValues.put(field, RowsetUtil.gatherFieldValues(rowset, field, 0));
        }
    }

    public void addBrowseTableValues(ITable table, IRowset rowset) {
        Records records = new Records();
        RecordBatches batches = rowset.getRecordBatches();
        for (int b = 0; b < batches.size(); ++b) {
            IRecordBatch batch = batches.getRecordBatch(b);
            // Read-only cursor at position 0; records are only read here, never added.
            ICursor cursor = batch.createCursor(CursorType.readOnly, 0);
            // The bound is the batch's record count; moveNext runs once per pass, so r and the
            // cursor's position stay in step.
            for (int r = 0; r < batch.getRecordCount(); ++r) {
                Record record = new Record();
                Record current = cursor.getCurrentRecord();
                // Values are copied into a new Record because RecordBatch's cursor hands back a
                // live view: after moveNext the same object shows the next record, so storing
                // current itself would leave every stored record following the cursor to its final
                // position past the end, where it reads as empty.
                for (int c = 0; c < current.size(); ++c) {
                    record.add(current.getValue(c));
                }
                records.add(record);
                cursor.moveNext();
            }
        }
        // A table added again replaces its earlier records.
        m_TableValues.put(table, records);
    }

    /**
     * At most numOfRecords values of the field, without repeats when distinct is set.
     */
    public Values getFieldBrowseValues(IField field, boolean distinct, int numOfRecords) {
        Values values = m_FieldValues.get(field);
        if (values == null) {
            // null means the field was never added, unlike an empty list for a field with no
            // values.
            return null;
        }
        if (distinct) {
            // Repeats are dropped before the limit, so the limit counts distinct values: a, a, b
            // with numOfRecords 2 gives a, b.
            values = RowsetUtil.distinctFieldValues(values);
        }
        Values result = new Values();
        // numOfRecords of 0 or less gives an empty list; a value above the size gives all values.
        // The result is a new list, so trimming never shrinks the cache.
        for (int i = 0; i < values.size() && i < numOfRecords; ++i) {
            result.add(values.get(i));
        }
        return result;
    }

    public Records getTableBrowseValues(ITable table, int numOfRecords) {
        Records records = m_TableValues.get(table);
        if (records == null) {
            return null;
        }
        Records result = new Records();
        for (int i = 0; i < records.size() && i < numOfRecords; ++i) {
            // The returned Record objects are the cached ones, not copies; changing one changes
            // the cache.
            result.add(records.get(i));
        }
        return result;
    }

    /**
     * The browse size is left as it was.
     */
    public void reset() {
        m_FieldValues.clear();
        m_TableValues.clear();
    }
}
