/*
 * A list of record batches, read by index.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class RecordBatches extends ClonableList<IRecordBatch>
{

    public RecordBatch getRecordBatch(int index)
    {
        // The cast throws ClassCastException if the element is some other IRecordBatch.
        return (RecordBatch) get(index);
    }
}
