package com.torvevia.reports.datainterface.dataset;

public interface IRARowSet
{
    int getNRows();
    IRow getRow();
    boolean isAfterLast();
    void next();
    void seek(int value);
}
