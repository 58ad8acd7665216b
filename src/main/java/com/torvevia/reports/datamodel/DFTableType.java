/*
 * Kinds of data foundation table, each coded by its declaration position.
 */
package com.torvevia.reports.datamodel;

public enum DFTableType
{
    unknown, baseTable, view, systemTable, synonym, storedProc, alias, rowsetTable;
    /**
     * Inserting or reordering constants changes these codes.
     */
    public int value() { return ordinal(); }
}
