/*
 * Declares the column list of session metadata: a count and indexed access.
 */
package com.torvevia.reports.reportdatainterface;

public interface IMetaData
{
    int getNDataColumns();
    IDataColumn getNthDataColumn(int value);
}
