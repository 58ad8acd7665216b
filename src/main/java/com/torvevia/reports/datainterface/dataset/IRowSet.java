/*
 * Declares a cursor over rows: position queries, stepping with next, reading the current row, and
 * closing or disposing.
 */
package com.torvevia.reports.datainterface.dataset;

public interface IRowSet
{
    int getNRows();
    void close();
    IRow getRow();
    IRow getRow(IRow destination);
    int getRowN();
    boolean isAfterLast();
    boolean isBeforeFirst();
    boolean isFirst();
    boolean isLast();
    boolean next();
    void dispose();
}
