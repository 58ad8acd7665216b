/*
 * The kinds of data a value can have, from booleans to strings.
 */
package com.torvevia.mds.toolkit;

public enum DataType {
    BOOLEAN, DATE, DATE_TIME, NUMERIC, CALENDAR_DATE, STRING;
}
