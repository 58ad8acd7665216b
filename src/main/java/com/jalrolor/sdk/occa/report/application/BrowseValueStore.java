package com.jalrolor.sdk.occa.report.application;

import com.jalrolor.sdk.occa.report.data.Fields;
import com.jalrolor.sdk.occa.report.data.IField;
import com.jalrolor.sdk.occa.report.data.IRowset;
import com.jalrolor.sdk.occa.report.data.ITable;
import com.jalrolor.sdk.occa.report.data.Values;

public class BrowseValueStore
{
    private int browseSize;

    public boolean hasField(IField iField)
    {
        return false;
    }

    public Values getFieldBrowseValues(IField iField, boolean flag, int value)
    {
        return null;
    }

    public boolean hasTable(ITable iTable)
    {
        return false;
    }

    public void getTableBrowseValues(ITable iTable, int value)
    {
    }

    public void reset()
    {
    }

    public int getBrowseSize()
    {
        return this.browseSize;
    }

    public void setBrowseSize(int browseSize)
    {
        this.browseSize = browseSize;
    }

    public void addBrowseTableValues(ITable iTable, IRowset iRowset)
    {
    }

    public void addBrowseFieldValues(Fields fields, IRowset iRowset)
    {
    }
}
