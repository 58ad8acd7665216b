/*
 * A self-copying list of record batches, read by index.
 */
package com.jalrolor.sdk.occa.report.data;

import com.jalrolor.sdk.occa.report.lib.ClonableList;

public class RecordBatches extends ClonableList<IRecordBatch> {

    public IRecordBatch getRecordBatch(int index) {
        return get(index);
    }
}
