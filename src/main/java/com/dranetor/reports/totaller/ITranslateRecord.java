/*
 * Declares setters for the end-of-records flag and a sort-order record number.
 */
package com.dranetor.reports.totaller;

/**
 * Translates record numbers.
 */
public interface ITranslateRecord
{
    void setEndOfRecords(boolean flag);

    void setSortOrderRecNum(int index);
}
