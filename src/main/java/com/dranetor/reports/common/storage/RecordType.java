package com.dranetor.reports.common.storage;

/**
 * The type of a record of a query engine archive, by its code.
 */
public final class RecordType
{
    private final int code;

    public RecordType(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return this.code;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof RecordType && ((RecordType) o).code == this.code;
    }

    @Override
    public int hashCode()
    {
        return this.code;
    }

    @Override
    public String toString()
    {
        return Integer.toString(this.code);
    }
}
