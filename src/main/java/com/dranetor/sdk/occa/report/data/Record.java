package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

/**
 * One row of a rowset: its values, in the order of the rowset's fields.
 */
public class Record extends ClonableList<Object>
{
    public void addNullElement(int index)
    {
        add(index, null);
    }

    public void addValue(int index, Object value)
    {
        add(index, value);
    }

    public Object getValue(Integer index)
    {
        return get(index.intValue());
    }
}
