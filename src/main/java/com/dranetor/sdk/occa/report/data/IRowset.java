/*
 * Rows delivered in record batches, with a batch size, metadata on the fields, and a total record
 * count that can only be set.
 */
package com.dranetor.sdk.occa.report.data;

public interface IRowset
{

    public int getBatchSize();

    public IRowsetMetaData getMetaData();

    public RecordBatches getRecordBatches();

    public void setBatchSize(int value);

    public void setRecordBatches(RecordBatches value);

    public void setTotalRecordCount(int value);

    public void setMetaData(IRowsetMetaData value);
}
