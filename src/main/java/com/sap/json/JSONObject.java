package com.sap.json;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object: names mapped to values, in the order they were put.
 */
public class JSONObject
{
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /**
     * A null name throws JSONException.
     */
    public void put(String name, String value) throws JSONException
    {
        if (name == null)
        {
            throw new JSONException("Null key.");
        }
        values.put(name, value);
    }

    public boolean has(String name)
    {
        return values.containsKey(name);
    }

    /**
     * The value of that name as text, or an empty string when there is none.
     */
    public String optString(String name)
    {
        Object value = values.get(name);
        return value == null ? "" : value.toString();
    }
}
