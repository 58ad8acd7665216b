package com.torvevia.reports.datamodel;

public enum DFTableType
{
    alias, baseTable, rowsetTable, storedProc, synonym, systemTable, unknown, view;
    public int value() { return ordinal(); }
}
