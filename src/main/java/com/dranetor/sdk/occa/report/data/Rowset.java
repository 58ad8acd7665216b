/*
 * Holds a rowset's batch size, its metadata, its record batches and a total record count that can
 * be set.
 */
package com.dranetor.sdk.occa.report.data;

public class Rowset implements IRowset
{

    private int m_batchSize;
    private IRowsetMetaData m_metaData;
    /**
     * Starts as an empty list, so the getter returns non-null unless setRecordBatches is given
     * null.
     */
    private RecordBatches m_recordBatches = new RecordBatches();
    private int m_totalRecordCount;

    public void setBatchSize(int value)
    {
        m_batchSize = value;
    }

    public void setMetaData(IRowsetMetaData value)
    {
        m_metaData = value;
    }

    public void setRecordBatches(RecordBatches value)
    {
        m_recordBatches = value;
    }

    public void setTotalRecordCount(int value)
    {
        m_totalRecordCount = value;
    }

    public int getBatchSize()
    {
        return m_batchSize;
    }

    public IRowsetMetaData getMetaData()
    {
        return m_metaData;
    }

    public RecordBatches getRecordBatches()
    {
        return m_recordBatches;
    }
}
