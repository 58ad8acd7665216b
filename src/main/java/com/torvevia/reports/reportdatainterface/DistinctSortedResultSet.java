/*
 * Serves a list of value rows through a forward cursor, with the column metadata kept beside them.
 * createRecordSet builds one by draining another result set, sorting its rows column by column,
 * dropping rows equal to the one before and keeping at most a given count.
 */
package com.torvevia.reports.reportdatainterface;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumericValue;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A result set over a list of records with their columns: the distinct records of another, sorted
 * on their values column by column (strings through the report's string comparison), holding at
 * most a given number of records, or the records that a data access session reads.
 */
public class DistinctSortedResultSet implements IResultSet
{
    private final List<? extends IDataColumn> columns;
    private final List<CrystalValue[]> records;
    /**
     * -1 puts the cursor before the first record, so the first next() moves to record 0.
     */
    private int recordNumber = -1;

    DistinctSortedResultSet(List<? extends IDataColumn> columns, List<CrystalValue[]> records)
    {
        this.columns = columns;
        this.records = records;
    }

    public static IResultSet createRecordSet(IResultSet iResultSet, Comparator<String> stringComparator, int value)
    {
        final int nColumns = iResultSet.getNDataColumns();
        List<IDataColumn> columns = new ArrayList<IDataColumn>();
        for (int i = 0; i < nColumns; i++)
        {
            columns.add(iResultSet.getNthDataColumn(i));
        }
        List<CrystalValue[]> records = new ArrayList<CrystalValue[]>();
        while (iResultSet.next())
        {
            IDataRecord record = iResultSet.getRecord();
            CrystalValue[] values = new CrystalValue[nColumns];
            for (int i = 0; i < nColumns; i++)
            {
                values[i] = record.getCrystalValue(i);
            }
            records.add(values);
        }
        // Compares the first column and moves to the next only on a tie. Rows equal in every
        // column compare 0, which the duplicate check below relies on.
        Comparator<CrystalValue[]> recordOrder = (r1, r2) -> {
            for (int i = 0; i < nColumns; i++)
            {
                int order = CrystalValue.compare(r1[i], r2[i], stringComparator);
                if (order != 0)
                {
                    return order;
                }
            }
            return 0;
        };
        records.sort(recordOrder);
        List<CrystalValue[]> distinct = new ArrayList<CrystalValue[]>();
        for (CrystalValue[] record : records)
        {
            // Stops once value rows are kept, so a value of 0 or less gives an empty set. For
            // example, rows (2,x),(1,y),(2,x),(1,x) sort to (1,x),(1,y),(2,x),(2,x), and value 2
            // keeps (1,x),(1,y).
            if (distinct.size() >= value)
            {
                break;
            }
            // Sorting puts equal rows next to each other, so comparing with the last kept row is
            // enough to drop every duplicate.
            if (distinct.isEmpty() || recordOrder.compare(distinct.get(distinct.size() - 1), record) != 0)
            {
                distinct.add(record);
            }
        }
        return new DistinctSortedResultSet(columns, distinct);
    }

    public void absolute(int value)
    {
        // The position is not bounds-checked; an out-of-range position fails only later, in
        // getRecord.
        recordNumber = value;
    }

    public int getNDataColumns()
    {
        return columns.size();
    }

    public IDataColumn getNthDataColumn(int value)
    {
        return columns.get(value);
    }

    public IDataRecord getRecord()
    {
        final CrystalValue[] values = records.get(recordNumber);
        return new IDataRecord()
        {
            public CrystalValue getCrystalValue(int value)
            {
                return values[value];
            }

            public int getInteger(int value)
            {
                // Casts to NumericValue, so a non-numeric column throws ClassCastException and a
                // null value throws NullPointerException.
                return ((NumericValue) values[value]).getInt();
            }
        };
    }

    public int getRecordNumber()
    {
        return recordNumber;
    }

    public boolean next()
    {
        if (recordNumber + 1 >= records.size())
        {
            return false;
        }
        recordNumber++;
        return true;
    }
}
