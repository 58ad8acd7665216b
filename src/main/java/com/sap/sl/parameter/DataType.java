/*
 * Answer data types; getValue is the ordinal, so reordering constants changes values.
 */
package com.sap.sl.parameter;

public enum DataType
{
    CALENDAR_DATE, DATE, DATE_TIME, MEMBER, NUMERIC, PERCENT, TEXT;
    public int getValue() { return ordinal(); }
}
