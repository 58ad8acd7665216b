package com.dranetor.reports.common.collection;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of the most recently used values, at most the given number; the values are softly
 * referenced, so the garbage collector may take them when memory runs short.
 */
public class LRUSoftCache<K, V> implements Cache<K, V>
{
    private final Map<K, SoftReference<V>> map;

    /**
     * @param capacity the number of values kept
     * @param accessOrder true to count a get as a use; false to keep the values in the order
     *                    they were put
     */
    public LRUSoftCache(final int capacity, boolean accessOrder)
    {
        this.map = new LinkedHashMap<K, SoftReference<V>>(16, 0.75f, accessOrder)
        {
            static final long serialVersionUID = 0L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<K, SoftReference<V>> eldest)
            {
                return size() > capacity;
            }
        };
    }

    public synchronized V get(K key)
    {
        SoftReference<V> ref = this.map.get(key);
        if (ref == null)
        {
            return null;
        }
        V value = ref.get();
        if (value == null)
        {
            this.map.remove(key);
        }
        return value;
    }

    public synchronized void put(K key, V value)
    {
        this.map.put(key, new SoftReference<V>(value));
    }

    public synchronized void clear()
    {
        this.map.clear();
    }
}
