package com.dranetor.reports.common.collection;

/**
 * A cache that keeps nothing, for data too small to be worth caching.
 */
public final class NullCache<K, V> implements Cache<K, V>
{
    @SuppressWarnings("rawtypes")
    private static final NullCache INSTANCE = new NullCache();

    private NullCache()
    {
    }

    @SuppressWarnings("unchecked")
    public static <K, V> NullCache<K, V> getInstance()
    {
        return (NullCache<K, V>) INSTANCE;
    }

    public V get(K key)
    {
        return null;
    }

    public void put(K key, V value)
    {
    }

    public void clear()
    {
    }
}
