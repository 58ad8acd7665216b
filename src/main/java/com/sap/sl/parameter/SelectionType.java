/*
 * Selection types of an answer; getValue is the ordinal, so order matters.
 */
package com.sap.sl.parameter;

public enum SelectionType
{
    COMPLEX, INTERVAL, MULTI_VALUE, SINGLE_VALUE, SKIPPED;
    public int getValue() { return ordinal(); }
}
