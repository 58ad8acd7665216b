package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;

public class Group implements IGroup
{

    private int m_groupIndex;

    public int getGroupIndex()
    {
        return m_groupIndex;
    }

    public void setGroupIndex(int value)
    {
        m_groupIndex = value;
    }

    private IField m_conditionField;
    private String m_groupIdentifier;
    private IGroupOptions m_options;
    private Sorts m_sorts;

    public IField getConditionField()
    {
        return m_conditionField;
    }

    public String getGroupIdentifier()
    {
        return m_groupIdentifier;
    }

    public IGroupOptions getOptions()
    {
        return m_options;
    }

    public Sorts getSorts()
    {
        return m_sorts;
    }

    public void setConditionField(IField value)
    {
        m_conditionField = value;
    }

    public void setGroupIdentifier(String value)
    {
        m_groupIdentifier = value;
    }

    public void setOptions(IGroupOptions value)
    {
        m_options = value;
    }

    public void setSorts(Sorts value)
    {
        m_sorts = value;
    }

    public Object clone(boolean deepCopy)
    {
        return (Object) CloneUtil.cloneFields(this, deepCopy);
    }
}
