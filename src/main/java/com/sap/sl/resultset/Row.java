/*
 * One result row, giving a cell's raw value or its formatted text for an int.
 */
package com.sap.sl.resultset;

public interface Row
{
    String getFormattedValue(int value);
    Object getValue(int value);
}
