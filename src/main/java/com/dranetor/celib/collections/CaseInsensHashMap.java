/*
 * Lowercases String keys in the map's locale on each lookup, insert and removal, so keys that
 * differ only in case share one entry.
 */
package com.dranetor.celib.collections;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A map with String keys that are compared without regard to case, in the given locale.
 */
public class CaseInsensHashMap<V> extends HashMap<String, V>
{
    private final Locale m_locale;

    public CaseInsensHashMap(Locale locale)
    {
        m_locale = locale;
    }

    private Object fold(Object key)
    {
        // Non-String keys pass unchanged. For example, "Name" and "NAME" both become "name", and
        // only the folded form is stored.
        return key instanceof String ? ((String) key).toLowerCase(m_locale) : key;
    }

    public V get(Object key)
    {
        return super.get(fold(key));
    }

    public boolean containsKey(Object key)
    {
        return super.containsKey(fold(key));
    }

    public V put(String key, V value)
    {
        return super.put((String) fold(key), value);
    }

    public void putAll(Map<? extends String, ? extends V> m)
    {
        // Each entry goes through put so copied keys are folded too. Two source keys that differ
        // only in case collapse to one entry, and the value met later in iteration wins.
        for (Map.Entry<? extends String, ? extends V> e : m.entrySet())
            put(e.getKey(), e.getValue());
    }

    public V remove(Object key)
    {
        return super.remove(fold(key));
    }
}
