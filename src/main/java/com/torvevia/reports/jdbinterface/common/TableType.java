package com.torvevia.reports.jdbinterface.common;

public enum TableType
{
    alias, baseTable, rowsetTable, storedProc, synonym, systemTable, unknown, view;
    public static TableType from_int(int value) { return values()[value]; }
    public int value() { return ordinal(); }
}
