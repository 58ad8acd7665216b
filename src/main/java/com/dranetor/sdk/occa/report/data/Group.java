package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A group on a condition field, with its options and sorts. A deep copy has its own condition
 * field and sorts, so that a copied list of groups (a chart's or a cross-tab's) can be changed
 * without changing the original's.
 */
public class Group implements IGroup, IClone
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
        return CloneUtil.cloneFields(this, deepCopy);
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        CloneUtil.copyFields(this, destObject, deepCopy);
    }

    public boolean hasContent(Object obj)
    {
        return CloneUtil.hasSameFields(this, obj);
    }
}
