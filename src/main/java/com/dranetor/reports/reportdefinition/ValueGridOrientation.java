package com.dranetor.reports.reportdefinition;

public enum ValueGridOrientation
{
    colsOnly,
    mixedColRow,
    mixedRowCol,
    noData,
    rowsOnly;
    public int value()
    {
        return ordinal();
    }

    ;
    public static ValueGridOrientation from_int(int index)
    {
        return values()[index];
    }
}
