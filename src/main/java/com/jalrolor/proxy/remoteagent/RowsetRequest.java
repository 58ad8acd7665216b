/*
 * Collects a rowset request's settings through plain setters that store each value as given; only
 * the metadata and the batch size can be read back. Until they are set, the limits and bookmarks
 * stay -1, the batch size 0, and the metadata, group path, parameter fields and filter null.
 */
package com.jalrolor.proxy.remoteagent;

import com.jalrolor.sdk.occa.report.data.Fields;
import com.jalrolor.sdk.occa.report.data.IGroupPath;
import com.jalrolor.sdk.occa.report.data.IRowsetMetaData;
import com.jalrolor.xml.serialization.IXMLSerializable;

/**
 * Asks the server for a batch of a rowset: which fields, which group, and the record keys around
 * the batch.
 */
public class RowsetRequest implements IXMLSerializable {
    private IRowsetMetaData m_MetaData = null;
    private IGroupPath m_GroupPath = null;
    private Fields m_ParameterFields = null;
    /**
     * Two separate limits are kept, one for the rowset as a whole and one for this request; each
     * has its own setter.
     */
    private int m_RowsetMaxRecords = -1;
    private int m_MaxNumOfRecords = -1;
    private int m_BatchSize = 0;
    /**
     * The previous and next bookmarks are independent ints; neither setter checks the other or the
     * batch size.
     */
    private int m_PreviousBookmark = -1;
    private int m_NextBookmark = -1;
    private String m_Filter = null;

    public IRowsetMetaData getMetaData() {
        return m_MetaData;
    }

    public void setMetaData(IRowsetMetaData metaData) {
        m_MetaData = metaData;
    }

    public void setGroupPath(IGroupPath groupPath) {
        m_GroupPath = groupPath;
    }

    public void setParameterFields(Fields parameterFields) {
        m_ParameterFields = parameterFields;
    }

    public void setRowsetMaxRecords(int rowsetMaxRecords) {
        m_RowsetMaxRecords = rowsetMaxRecords;
    }

    public void setMaxNumOfRecords(int maxNumOfRecords) {
        m_MaxNumOfRecords = maxNumOfRecords;
    }

    public int getBatchSize() {
        return m_BatchSize;
    }

    /**
     * Any int is accepted, including zero or negative, and getBatchSize returns exactly what was
     * stored.
     */
    public void setBatchSize(int batchSize) {
        m_BatchSize = batchSize;
    }

    public void setPreviousBookmark(int previousBookmark) {
        m_PreviousBookmark = previousBookmark;
    }

    public void setNextBookmark(int nextBookmark) {
        m_NextBookmark = nextBookmark;
    }

    public void setFilter(String filter) {
        m_Filter = filter;
    }
}
