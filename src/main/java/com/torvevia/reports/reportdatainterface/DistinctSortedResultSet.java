package com.torvevia.reports.reportdatainterface;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumericValue;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A result set of the distinct records of another, sorted on their values column by column
 * (strings through the report's string comparison), holding at most a given number of records.
 */
public class DistinctSortedResultSet implements IResultSet
{
    private final IResultSet source;
    private final List<Object[]> records;
    private int recordNumber = -1;

    private DistinctSortedResultSet(IResultSet source, List<Object[]> records)
    {
        this.source = source;
        this.records = records;
    }

    public static IResultSet createRecordSet(IResultSet iResultSet, Comparator<String> stringComparator, int value)
    {
        final int nColumns = iResultSet.getNDataColumns();
        List<Object[]> records = new ArrayList<Object[]>();
        while (iResultSet.next())
        {
            IDataRecord record = iResultSet.getRecord();
            Object[] values = new Object[nColumns];
            for (int i = 0; i < nColumns; i++)
            {
                values[i] = record.getCrystalValue(i);
            }
            records.add(values);
        }
        Comparator<Object[]> recordOrder = (r1, r2) -> {
            for (int i = 0; i < nColumns; i++)
            {
                int order = compareValues(r1[i], r2[i], stringComparator);
                if (order != 0)
                {
                    return order;
                }
            }
            return 0;
        };
        records.sort(recordOrder);
        List<Object[]> distinct = new ArrayList<Object[]>();
        for (Object[] record : records)
        {
            if (distinct.size() >= value)
            {
                break;
            }
            if (distinct.isEmpty() || recordOrder.compare(distinct.get(distinct.size() - 1), record) != 0)
            {
                distinct.add(record);
            }
        }
        return new DistinctSortedResultSet(iResultSet, distinct);
    }

    private static int compareValues(Object value1, Object value2, Comparator<String> stringComparator)
    {
        if (value1 == null || value2 == null || (value1 instanceof CrystalValue && value2 instanceof CrystalValue))
        {
            return CrystalValue.compare((CrystalValue) value1, (CrystalValue) value2, stringComparator);
        }
        if (value1 instanceof String && value2 instanceof String && stringComparator != null)
        {
            return stringComparator.compare((String) value1, (String) value2);
        }
        return String.valueOf(value1).compareTo(String.valueOf(value2));
    }

    public void absolute(int value)
    {
        recordNumber = value;
    }

    public int getNDataColumns()
    {
        return source.getNDataColumns();
    }

    public IDataColumn getNthDataColumn(int value)
    {
        return source.getNthDataColumn(value);
    }

    public IDataRecord getRecord()
    {
        final Object[] values = records.get(recordNumber);
        return new IDataRecord()
        {
            public Object getCrystalValue(int value)
            {
                return values[value];
            }

            public int getInteger(int value)
            {
                Object number = values[value];
                return number instanceof NumericValue ? ((NumericValue) number).getInt() : ((Number) number).intValue();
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
