/*
 * Holds one node of a totaller tree as plain state: its name, its group path, the key of its first
 * record, how many records it covers, and its child nodes. Each getter returns its field and each
 * setter replaces it with no checks, so the children stay null until setChildren is called.
 */
package com.dranetor.sdk.occa.report.data;

public class TotallerNode implements ITotallerNode
{

    private TotallerNodes m_children;
    private int m_firstRecordKey;
    private IGroupPath m_groupPath;
    private int m_recordCount;
    private String m_name;

    public TotallerNodes getChildren()
    {
        return m_children;
    }

    public int getFirstRecordKey()
    {
        return m_firstRecordKey;
    }

    public IGroupPath getGroupPath()
    {
        return m_groupPath;
    }

    public int getRecordCount()
    {
        return m_recordCount;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public void setChildren(TotallerNodes value)
    {
        m_children = value;
    }

    public void setFirstRecordKey(int value)
    {
        m_firstRecordKey = value;
    }

    public void setGroupPath(IGroupPath value)
    {
        m_groupPath = value;
    }

    public void setRecordCount(int value)
    {
        m_recordCount = value;
    }
}
