package com.jalrolor.proxy.remoteagent;

import com.jalrolor.sdk.occa.report.data.Fields;
import com.jalrolor.sdk.occa.report.data.IGroupPath;
import com.jalrolor.sdk.occa.report.data.IRowsetMetaData;

public class RowsetRequest
{
    private IRowsetMetaData metaData;
    private Fields parameterFields;
    private IGroupPath groupPath;
    private int rowsetMaxRecords;
    private int maxNumOfRecords;
    private int batchSize;
    private int previousBookmark;
    private int nextBookmark;
    private String filter;

    public void setMetaData(Object metaData)
    {
        this.metaData = metaData;
    }

    public void setParameterFields(Fields parameterFields)
    {
        this.parameterFields = parameterFields;
    }

    public void setGroupPath(IGroupPath groupPath)
    {
        this.groupPath = groupPath;
    }

    public void setRowsetMaxRecords(int rowsetMaxRecords)
    {
        this.rowsetMaxRecords = rowsetMaxRecords;
    }

    public void setMaxNumOfRecords(int maxNumOfRecords)
    {
        this.maxNumOfRecords = maxNumOfRecords;
    }

    public void setBatchSize(int batchSize)
    {
        this.batchSize = batchSize;
    }

    public void setPreviousBookmark(int previousBookmark)
    {
        this.previousBookmark = previousBookmark;
    }

    public void setNextBookmark(int nextBookmark)
    {
        this.nextBookmark = nextBookmark;
    }

    public IRowsetMetaData getMetaData()
    {
        return this.metaData;
    }

    public int getBatchSize()
    {
        return this.batchSize;
    }

    public void setFilter(String filter)
    {
        this.filter = filter;
    }
}
