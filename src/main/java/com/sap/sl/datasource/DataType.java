package com.sap.sl.datasource;

/**
 * The data types of the objects of a data source.
 */
public enum DataType
{
    BOOLEAN, CALENDAR_DATE, CURRENCY, DATA_UNKNOWN, DATE, DATE_TIME, DOUBLE, LONG_TEXT, MEMBER, NUMERIC, PERCENT, SCIENTIFIC, STRING, TEXT, TIME, UNKNOWN;

    public int getValue()
    {
        return ordinal();
    }
}
