package com.jalrolor.sdk.occa.report.data;

import com.jalrolor.xml.serialization.IXMLSerializable;

/**
 * Records fetched in batches. A total record count of -1 means the total is not known yet.
 */
public interface IRowset extends IXMLSerializable {

    RecordBatches getRecordBatches();

    IRowsetMetaData getMetaData();

    void setMetaData(IRowsetMetaData metaData);

    int getBatchSize();

    void setBatchSize(int batchSize);

    int getTotalRecordCount();

    void setTotalRecordCount(int totalRecordCount);

    boolean getIsTotalRecordKnown();

    boolean getIsRecordKeyConsecutive();

    void setIsRecordKeyConsecutive(boolean isRecordKeyConsecutive);

    int getFirstRecordKey();

    void setFirstRecordKey(int firstRecordKey);
}
