package com.dranetor.sdk.properties;

import java.util.Map;

/**
 * The properties of an InfoObject, or a nested bag of them: a map from property IDs to values.
 * A key may be given as an ID (Integer) or as a property name.
 */
public interface IProperties extends Map<Integer, Object>
{
    public IProperty getProperty(Object key);

    public IProperties getProperties(Object key);

    /**
     * The nested bag under the key; with create, an empty one is added when there is none.
     */
    public IProperties getProperties(Object key, boolean create);

    public String getString(Object key);

    public int getInt(Object key);

    public long getLong(Object key);

    public boolean getBoolean(Object key);

    public IProperty setProperty(Object key, Object value);
}
