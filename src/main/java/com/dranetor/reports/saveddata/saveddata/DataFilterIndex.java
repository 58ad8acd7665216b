/*
 * Flattens a complete DataFilter into an array of absolute record numbers, so that the n-th
 * selected record can be found without scanning bits. create walks the batch views in list order
 * and each record number within each batch. For every selected record it stores the batch's start
 * record plus that record number. Example: a batch starting at 100 with records 0 and 3 selected
 * gives 100 and 103. The array is sized from the filter's total, so the views must cover the
 * filter's batches.
 */
package com.dranetor.reports.saveddata.saveddata;

import java.util.List;

/**
 * The absolute record number of each record that a complete filter selects, in saved-data order.
 */
public class DataFilterIndex
{
    private final int[] absoluteRecordNumbers;

    private DataFilterIndex(int[] absoluteRecordNumbers)
    {
        this.absoluteRecordNumbers = absoluteRecordNumbers;
    }

    public static DataFilterIndex create(DataFilter dataFilter, List<BatchView> list)
    {
        int[] numbers = new int[dataFilter.getNTotalFilteredRecords()];
        int n = 0;
        for (BatchView batchView : list)
        {
            for (int recordN = 0; recordN < batchView.getNRecordsInBatch(); recordN++)
            {
                if (dataFilter.isRecordInFilter(batchView.getBatchNumber(), recordN))
                {
                    numbers[n++] = batchView.getBatchStartRecord() + recordN;
                }
            }
        }
        return new DataFilterIndex(numbers);
    }

    /**
     * The value is the position among the selected records, counting from zero.
     */
    public int getAbsoluteRecordNumber(int value)
    {
        return this.absoluteRecordNumbers[value];
    }
}
