/*
 * Serves values from a shared map of timestamped entries and reloads through the helper when an
 * entry is absent, older than the timeout or judged outdated. The whole check and reload holds the
 * map's lock, so concurrent callers wait for one refresh instead of loading twice.
 */
package com.dranetor.celib.collections;

import java.util.Map;

/**
 * An ISimpleCache over a given map; each entry expires the given number of milliseconds after it
 * was loaded.
 */
public class SimpleCache implements ISimpleCache
{
    private final Map m_map;
    private final long m_timeout;

    public SimpleCache(Map map, long timeout)
    {
        m_map = map;
        m_timeout = timeout;
    }

    public Object get(Object key, Object[] args, IRefreshHelper helper) throws RefreshException
    {
        synchronized (m_map)
        {
            Entry entry = (Entry) m_map.get(key);
            long now = System.currentTimeMillis();
            // With a timeout of 1000, an entry loaded at 5000 is served through 5999 and reloaded
            // from 6000 on. A timeout of zero or less reloads every time.
            if (entry != null && now - entry.m_loaded < m_timeout && !helper.isCacheOutdated(entry.m_value, args))
                return entry.m_value;
            Object value;
            try
            {
                value = helper.refresh(key, args);
            }
            catch (Exception e)
            {
                // A failed refresh leaves the previous entry in the map unchanged.
                throw new RefreshException(e);
            }
            // The time is taken before refresh runs, so the refresh's own duration counts toward
            // expiry.
            m_map.put(key, new Entry(value, now));
            return value;
        }
    }

    private static class Entry
    {
        final Object m_value;
        final long m_loaded;

        Entry(Object value, long loaded)
        {
            m_value = value;
            m_loaded = loaded;
        }
    }
}
