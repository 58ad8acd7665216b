/*
 * The kinds of result value; plain dates, calendar dates and date-times are kept apart.
 */
package com.sap.sl.resultset;

public enum ResultValueType
{
    BOOLEAN, CALENDAR_DATE, DATE, DATE_TIME, DOUBLE, STRING;
}
