package com.dranetor.reports.common.collection;

/**
 * A cache of values by key: a value put may be gone when it is asked for again.
 */
public interface Cache<K, V>
{
    V get(K key);

    void put(K key, V value);

    void clear();
}
