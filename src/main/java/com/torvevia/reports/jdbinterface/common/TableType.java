/*
 * Table kinds are coded by their ordinal, so from_int(2) gives view and view.value() gives 2.
 */
package com.torvevia.reports.jdbinterface.common;

public enum TableType
{
    unknown, baseTable, view, systemTable, synonym, storedProc, alias, rowsetTable;
    public static TableType from_int(int value) { return values()[value]; }
    public int value() { return ordinal(); }
}
