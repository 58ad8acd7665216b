package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

/**
 * An entry of a sort index: where a record lies, its batch number and its record number in the
 * batch. It is the engine's own pointer, not a value of the report, so its type is unknown.
 */
public class SortIndexValue extends CrystalValue
{
    private int batchNumber;

    private int batchRecordNumber;

    public SortIndexValue()
    {
    }

    public SortIndexValue(int batchNumber, int batchRecordNumber)
    {
        this.batchNumber = batchNumber;
        this.batchRecordNumber = batchRecordNumber;
    }

    @Override
    public ValueType getValueType()
    {
        return ValueType.unknown;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof SortIndexValue && ((SortIndexValue) o).batchNumber == this.batchNumber
               && ((SortIndexValue) o).batchRecordNumber == this.batchRecordNumber;
    }

    @Override
    public int hashCode()
    {
        return this.batchNumber * 31 + this.batchRecordNumber;
    }
}
