package com.sap.sl.datasource;

public enum DataType
{
    BOOLEAN, CALENDAR_DATE, DATA_UNKNOWN, DATE, DATE_TIME, DOUBLE, MEMBER, NUMERIC, STRING, TEXT, UNKNOWN;
    public int getValue() { return ordinal(); }
}
