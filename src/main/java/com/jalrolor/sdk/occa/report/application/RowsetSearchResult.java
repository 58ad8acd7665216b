package com.jalrolor.sdk.occa.report.application;

import com.jalrolor.proxy.remoteagent.RowsetRequest;
import com.jalrolor.sdk.occa.report.data.IRowset;

public class RowsetSearchResult
{
    private RowsetController rowsetController;
    private RowsetRequest requestObject;
    private int requestOptions;
    private IRowset rowset;

    public RowsetSearchResult(RowsetController rowsetController)
    {
        this.rowsetController = rowsetController;
    }

    public RowsetRequest getRequestObject()
    {
        return this.requestObject;
    }

    public int getRequestOptions()
    {
        return this.requestOptions;
    }

    public IRowset getRowset()
    {
        return this.rowset;
    }

    public void setRowset(IRowset rowset)
    {
        this.rowset = rowset;
    }

    public void setRequestObject(RowsetRequest requestObject)
    {
        this.requestObject = requestObject;
    }

    public void setRequestOptions(int requestOptions)
    {
        this.requestOptions = requestOptions;
    }
}
