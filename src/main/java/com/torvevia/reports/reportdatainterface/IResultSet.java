/*
 * Declares a record cursor with positioning, column access and the current record.
 */
package com.torvevia.reports.reportdatainterface;

public interface IResultSet
{
    void absolute(int value);
    int getNDataColumns();
    IDataColumn getNthDataColumn(int value);
    IDataRecord getRecord();
    int getRecordNumber();
    boolean next();
}
