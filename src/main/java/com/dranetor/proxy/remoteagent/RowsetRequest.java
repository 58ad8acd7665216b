/*
 * Carries the parameters of a rowset fetch on top of RequestBase's object and kind. These are a
 * batch size, two record limits, a filter, a group path, row metadata, parameter fields, previous
 * and next bookmarks and a description. Each value is kept as given; no accessor checks or
 * converts it, so unset ints read as zero and unset objects as null.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;

public class RowsetRequest extends RequestBase
{

    private int m_batchSize;
    private String m_filter;
    private IGroupPath m_groupPath;
    /**
     * Two record limits are kept, maxNumOfRecords and rowsetMaxRecords, each with its own getter;
     * nothing in this class relates one to the other.
     */
    private int m_maxNumOfRecords;
    private IRowsetMetaData m_metaData;
    /**
     * The bookmarks are plain ints with no checked range, so zero stands both for an unset
     * bookmark and for a bookmark set to zero.
     */
    private int m_nextBookmark;
    private Fields m_parameterFields;
    private int m_previousBookmark;
    private String m_rowsetDescription;
    private int m_rowsetMaxRecords;

    public int getBatchSize()
    {
        return m_batchSize;
    }

    public String getFilter()
    {
        return m_filter;
    }

    public IGroupPath getGroupPath()
    {
        return m_groupPath;
    }

    public int getMaxNumOfRecords()
    {
        return m_maxNumOfRecords;
    }

    public IRowsetMetaData getMetaData()
    {
        return m_metaData;
    }

    public int getNextBookmark()
    {
        return m_nextBookmark;
    }

    public Fields getParameterFields()
    {
        return m_parameterFields;
    }

    public int getPreviousBookmark()
    {
        return m_previousBookmark;
    }

    public String getRowsetDescription()
    {
        return m_rowsetDescription;
    }

    public int getRowsetMaxRecords()
    {
        return m_rowsetMaxRecords;
    }

    public void setBatchSize(int value)
    {
        m_batchSize = value;
    }

    public void setPreviousBookmark(int value)
    {
        m_previousBookmark = value;
    }

    public void setRowsetDescription(String value)
    {
        m_rowsetDescription = value;
    }

    public void setRowsetMaxRecords(int value)
    {
        m_rowsetMaxRecords = value;
    }

    public void setGroupPath(IGroupPath value)
    {
        m_groupPath = value;
    }

    public void setMetaData(IRowsetMetaData value)
    {
        m_metaData = value;
    }
}
