package com.jalrolor.sdk.occa.report.application;

public class IRowsetControllerEventListener
{
    public void onBrowseValuesChanged(RowsetControllerEvent rowsetControllerEvent)
    {
    }

    public void onCacheStatusChanged(RowsetControllerEvent rowsetControllerEvent)
    {
    }

    public void onCacheStatusChanging(RowsetControllerEvent rowsetControllerEvent)
    {
    }

    public void onRowsetBatchChanged(RowsetControllerEvent rowsetControllerEvent)
    {
    }

    public void onRowsetChanged(RowsetControllerEvent rowsetControllerEvent)
    {
    }

    public void onSearchResultChanged(RowsetControllerEvent rowsetControllerEvent)
    {
    }

    public void onTotallerChanged(RowsetControllerEvent rowsetControllerEvent)
    {
    }
}
