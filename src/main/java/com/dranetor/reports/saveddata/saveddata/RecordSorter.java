package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.saveddata.SavedDataException;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.changes.RecordSortInfo;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sorts the records of a data view on its sort fields: a batch's selected records into the
 * batch's sort index, and records of different batches against each other while the batches are
 * merged. Records whose sort values are equal keep their saved-data order.
 */
public class RecordSorter
{
    /**
     * Tells whether a record's values on some fields are new among the records seen so far, as
     * select distinct records needs.
     */
    public static class RegularRecordSorter
    {
        private final DataView dataView;

        private final List<IField> fields;

        private final Set<List<CrystalValue>> seen = new HashSet<List<CrystalValue>>();

        RegularRecordSorter(DataView dataView, List<IField> fields)
        {
            this.dataView = dataView;
            this.fields = fields;
        }

        public void clear()
        {
            this.seen.clear();
        }

        /** True where the record of the batch and number given has values not seen before. */
        public boolean sort(int value, int value2)
        {
            try
            {
                IRow row = this.dataView.getWorkingRecord(null, null, value, value2);
                List<CrystalValue> values = new ArrayList<CrystalValue>(this.fields.size());
                for (IField field : this.fields)
                {
                    values.add(row.getValue(field));
                }
                return this.seen.add(values);
            }
            catch (CrystalException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    private final DataView dataView;

    private final BatchView batchView;

    private final List<SortFieldInfo> sortFields;

    private RecordSorter(DataView dataView, BatchView batchView, RecordSortInfo recordSortInfo)
    {
        this.dataView = dataView;
        this.batchView = batchView;
        this.sortFields = recordSortInfo.getSortFieldInfos();
    }

    public static RecordSorter getBatchSorter(DataView dataView, BatchView batchView, RecordSortInfo recordSortInfo)
    {
        return new RecordSorter(dataView, batchView, recordSortInfo);
    }

    /** Gives the batch view the numbers of its selected records, sorted. */
    public void buildBatchSortIndex() throws SavedDataException
    {
        int batchN = this.batchView.getBatchNumber();
        List<Integer> records = new ArrayList<Integer>();
        final List<CrystalValue[]> keys = new ArrayList<CrystalValue[]>();
        for (int recordN = 0; recordN < this.batchView.getNRecordsInBatch(); recordN++)
        {
            if (this.dataView.isRecordInFilter(batchN, recordN))
            {
                records.add(Integer.valueOf(recordN));
            }
            keys.add(null);
        }
        for (Integer recordN : records)
        {
            keys.set(recordN.intValue(), getSortValues(this.dataView, this.sortFields, batchN, recordN.intValue()));
        }
        final List<SortFieldInfo> fields = this.sortFields;
        records.sort((r1, r2) -> {
            int order = compare(fields, keys.get(r1.intValue()), keys.get(r2.intValue()));
            return order != 0 ? order : Integer.compare(r1.intValue(), r2.intValue());
        });
        int[] sortIndex = new int[records.size()];
        for (int i = 0; i < sortIndex.length; i++)
        {
            sortIndex[i] = records.get(i).intValue();
        }
        this.batchView.setSortIndex(sortIndex);
    }

    public static RecordSorter.RegularRecordSorter getRegularRecordSorter(DataView dataView, List<IField> list)
    {
        return new RegularRecordSorter(dataView, list);
    }

    /** The values of the record of the batch and number given on the sort fields. */
    static CrystalValue[] getSortValues(DataView dataView, List<SortFieldInfo> sortFields, int batchN, int recordN) throws SavedDataException
    {
        try
        {
            IRow row = dataView.getWorkingRecord(null, null, batchN, recordN);
            CrystalValue[] values = new CrystalValue[sortFields.size()];
            for (int i = 0; i < values.length; i++)
            {
                values[i] = row.getValue(sortFields.get(i).getField());
            }
            return values;
        }
        catch (SavedDataException e)
        {
            throw e;
        }
        catch (CrystalException e)
        {
            throw new SavedDataException(null, e);
        }
    }

    /** Compares two records' sort values, field by field, each in its direction. */
    static int compare(List<SortFieldInfo> sortFields, CrystalValue[] values1, CrystalValue[] values2)
    {
        for (int i = 0; i < values1.length; i++)
        {
            int order = CrystalValue.compare(values1[i], values2[i], null);
            if (order != 0)
            {
                return sortFields.get(i).getSortDirection() == SortDirection.descendingOrder ? -order : order;
            }
        }
        return 0;
    }
}
