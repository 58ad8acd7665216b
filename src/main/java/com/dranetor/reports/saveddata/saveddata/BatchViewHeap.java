package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.saveddata.SavedDataException;
import com.torvevia.reports.dpom.processingplan.changes.RecordSortInfo;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * The batch views of a data view, ordered by their current records, as the sorted batches are
 * merged: the record that comes first on the record sort is at the head; equal records come in
 * saved-data order.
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

    public BatchViewHeap()
    {
        super(BATCH_ORDER);
    }

    public BatchViewHeap(int initialCapacity, RecordSortInfo recordSortInfo, DataView dataView)
    {
        super(Math.max(1, initialCapacity), new RecordOrder(recordSortInfo.getSortFieldInfos(), dataView));
    }

    /** Compares the current records of two batch views on the sort fields. */
    private static class RecordOrder implements Comparator<BatchView>
    {
        private final List<SortFieldInfo> sortFields;

        private final DataView dataView;

        RecordOrder(List<SortFieldInfo> sortFields, DataView dataView)
        {
            this.sortFields = sortFields;
            this.dataView = dataView;
        }

        public int compare(BatchView view1, BatchView view2)
        {
            try
            {
                CrystalValue[] values1 = RecordSorter.getSortValues(this.dataView, this.sortFields, view1.getBatchNumber(), view1.getCurrentRecNumber());
                CrystalValue[] values2 = RecordSorter.getSortValues(this.dataView, this.sortFields, view2.getBatchNumber(), view2.getCurrentRecNumber());
                int order = RecordSorter.compare(this.sortFields, values1, values2);
                return order != 0 ? order : BATCH_ORDER.compare(view1, view2);
            }
            catch (SavedDataException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }
}
