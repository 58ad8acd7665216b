package com.sap.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array.
 */
public class JSONArray
{
    private final List<Object> values = new ArrayList<Object>();

    public int length()
    {
        return values.size();
    }

    /**
     * The value at that index, or null when the index is out of range.
     */
    public Object opt(int index)
    {
        return index < 0 || index >= values.size() ? null : values.get(index);
    }

    public void put(Object value)
    {
        values.add(value);
    }
}
