/*
 * A sort that holds a direction, the field it sorts on and a list of interactive control object
 * names. Cloning, copying and content comparison are all handed to CloneUtil, which works over
 * this object's fields and is passed the deep-copy flag as given.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;
import java.util.List;


/**
 * A sort on a field in a direction; a deep copy has its own field.
 */
public class Sort implements ISort, IClone
{

    /**
     * Typed as Object, so setDirection accepts any value, not only a SortDirection.
     */
    private Object m_direction;
    private IField m_sortField;

    public void setDirection(Object value)
    {
        m_direction = value;
    }

    public void setSortField(IField value)
    {
        m_sortField = value;
    }

    private List<String> m_interactiveControlObjectNames;

    public Object getDirection()
    {
        return m_direction;
    }

    public IField getSortField()
    {
        return m_sortField;
    }

    public void setInteractiveControlObjectNames(List<String> value)
    {
        m_interactiveControlObjectNames = value;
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
