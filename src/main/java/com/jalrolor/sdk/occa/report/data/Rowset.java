/*
 * Holds a rowset's record batches, its metadata and paging facts such as batch size and the first
 * record key. A total record count of -1 means the total is unknown, and getIsTotalRecordKnown
 * reports that by testing for a count of zero or more.
 */
package com.jalrolor.sdk.occa.report.data;

public class Rowset implements IRowset {
    private RecordBatches m_RecordBatches = new RecordBatches();
    private IRowsetMetaData m_MetaData = new RowsetMetaData();
    private int m_BatchSize = 0;
    /**
     * Starts at -1, so a new rowset reports its total as unknown until setTotalRecordCount gives
     * zero or more.
     */
    private int m_TotalRecordCount = -1;
    private boolean m_IsRecordKeyConsecutive = false;
    /**
     * Stays -1 until setFirstRecordKey is called.
     */
    private int m_FirstRecordKey = -1;

    public RecordBatches getRecordBatches() {
        return m_RecordBatches;
    }

    public IRowsetMetaData getMetaData() {
        return m_MetaData;
    }

    public void setMetaData(IRowsetMetaData metaData) {
        m_MetaData = metaData;
    }

    public int getBatchSize() {
        return m_BatchSize;
    }

    public void setBatchSize(int batchSize) {
        m_BatchSize = batchSize;
    }

    public int getTotalRecordCount() {
        return m_TotalRecordCount;
    }

    public void setTotalRecordCount(int totalRecordCount) {
        m_TotalRecordCount = totalRecordCount;
    }

    public boolean getIsTotalRecordKnown() {
        return m_TotalRecordCount >= 0;
    }

    public boolean getIsRecordKeyConsecutive() {
        return m_IsRecordKeyConsecutive;
    }

    public void setIsRecordKeyConsecutive(boolean isRecordKeyConsecutive) {
        m_IsRecordKeyConsecutive = isRecordKeyConsecutive;
    }

    public int getFirstRecordKey() {
        return m_FirstRecordKey;
    }

    public void setFirstRecordKey(int firstRecordKey) {
        m_FirstRecordKey = firstRecordKey;
    }
}
