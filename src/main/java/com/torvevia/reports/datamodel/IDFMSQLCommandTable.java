package com.torvevia.reports.datamodel;

public interface IDFMSQLCommandTable extends IDFMTable, IDFSQLCommandTable
{
    void setText(String text);
}
