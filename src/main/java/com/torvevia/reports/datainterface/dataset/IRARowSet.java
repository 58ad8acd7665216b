package com.torvevia.reports.datainterface.dataset;

public interface IRARowSet extends IRowSet
{
    void next();
    void seek(int value);
}
