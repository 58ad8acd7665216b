package com.jalrolor.sdk.occa.report.application;

import com.jalrolor.sdk.occa.report.data.IGroupPath;
import com.jalrolor.sdk.occa.report.data.IRowset;
import com.jalrolor.sdk.occa.report.data.IRowsetMetaData;

public class RowsetCursor
{
    private IGroupPath groupPath;
    private IRowsetMetaData metaData;
    private int numOfCachedBatches;
    private RowsetController rowsetController;

    public void setGroupPath(IGroupPath groupPath)
    {
        this.groupPath = groupPath;
    }

    public void setMetaData(IRowsetMetaData metaData)
    {
        this.metaData = metaData;
    }

    public void setNumOfCachedBatches(int numOfCachedBatches)
    {
        this.numOfCachedBatches = numOfCachedBatches;
    }

    public void setRowsetController(RowsetController rowsetController)
    {
        this.rowsetController = rowsetController;
    }

    public IRowset getRowset()
    {
        return null;
    }

    public IGroupPath getGroupPath()
    {
        return this.groupPath;
    }
}
