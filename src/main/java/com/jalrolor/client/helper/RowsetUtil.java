package com.jalrolor.client.helper;

import com.jalrolor.sdk.occa.report.data.CursorType;
import com.jalrolor.sdk.occa.report.data.Fields;
import com.jalrolor.sdk.occa.report.data.ICursor;
import com.jalrolor.sdk.occa.report.data.IField;
import com.jalrolor.sdk.occa.report.data.IRecordBatch;
import com.jalrolor.sdk.occa.report.data.IRowset;
import com.jalrolor.sdk.occa.report.data.Record;
import com.jalrolor.sdk.occa.report.data.RecordBatches;
import com.jalrolor.sdk.occa.report.data.Values;

/**
 * Reads field values out of the records of a rowset.
 */
public class RowsetUtil {

    /**
     * The rowset's own data field that is the given field, or null.
     */
    public static IField findField(IRowset rowset, IField field) {
        if (rowset == null || field == null) {
            return null;
        }
        Fields dataFields = rowset.getMetaData().getDataFields();
        int index = dataFields.findIndexOf(field);
        if (index < 0) {
            index = dataFields.indexOf(field);
        }
        return index < 0 ? null : dataFields.getField(index);
    }

    /**
     * The values of the field in record order, at most maxCount of them (all when maxCount is not
     * positive).
     */
    public static Values gatherFieldValues(IRowset rowset, IField field, int maxCount) {
        Values values = new Values();
        if (rowset == null || field == null) {
            return values;
        }
        int column = rowset.getMetaData().getDataFields().findIndexOf(field);
        if (column < 0) {
            return values;
        }
        RecordBatches batches = rowset.getRecordBatches();
        for (int b = 0; b < batches.size(); ++b) {
            IRecordBatch batch = batches.getRecordBatch(b);
            ICursor cursor = batch.createCursor(CursorType.readOnly, 0);
            for (int r = 0; r < batch.getRecordCount(); ++r) {
                if (maxCount > 0 && values.size() >= maxCount) {
                    return values;
                }
                Record record = cursor.getCurrentRecord();
                values.add(column < record.size() ? record.getValue(column) : null);
                cursor.moveNext();
            }
        }
        return values;
    }

    /**
     * The values without repeats, in the order of their first appearance.
     */
    public static Values distinctFieldValues(Values values) {
        Values distinct = new Values();
        for (Object value : values) {
            if (!distinct.contains(value)) {
                distinct.add(value);
            }
        }
        return distinct;
    }
}
