package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.dpom.processingplan.changes.RecordSortInfo;
import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * The batch views of a data view, in the order in which their current records are merged.
 * A plain stand-in for the saved-data engine's merge of sorted batches, which is not here: the
 * record sort is kept but not applied, and views come in batch order, then by current record.
 */
public class BatchViewHeap extends PriorityQueue<BatchView>
{
    static final long serialVersionUID = 0L;

    private static final Comparator<BatchView> BATCH_ORDER = new Comparator<BatchView>()
    {
        public int compare(BatchView view1, BatchView view2)
        {
            int byBatch = Integer.compare(view1.getBatchNumber(), view2.getBatchNumber());
            return byBatch != 0 ? byBatch : Integer.compare(view1.getCurrentRecNumber(), view2.getCurrentRecNumber());
        }
    };

    private RecordSortInfo recordSortInfo;

    public BatchViewHeap()
    {
        super(BATCH_ORDER);
    }

    public BatchViewHeap(int initialCapacity, RecordSortInfo recordSortInfo, DataView dataView)
    {
        super(Math.max(1, initialCapacity), BATCH_ORDER);
        this.recordSortInfo = recordSortInfo;
    }
}
