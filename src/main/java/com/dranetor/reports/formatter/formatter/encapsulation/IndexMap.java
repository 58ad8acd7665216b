package com.dranetor.reports.formatter.formatter.encapsulation;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A map of objects to their index within the array that they are encapsulated in. The first
 * object added gets index 0, the next 1, and so on; adding an object again keeps its index.
 * An object may be put with a stored copy, which takes its place among the items.
 */
public class IndexMap<T>
{
    private final Map<T, Integer> indexes = new LinkedHashMap<T, Integer>();
    private final Map<T, T> items = new LinkedHashMap<T, T>();

    /**
     * @return the index of the object, or null when it was never added
     */
    public Integer getIndex(T item)
    {
        return this.indexes.get(item);
    }

    /**
     * Adds the object with the next index, unless it is there already.
     */
    public void add(T item)
    {
        put(item, item);
    }

    /**
     * Adds the object with the next index, unless it is there already; storedItem is the object
     * that stands for it among the items.
     */
    public void put(T item, T storedItem)
    {
        if (!this.indexes.containsKey(item))
        {
            this.indexes.put(item, Integer.valueOf(this.indexes.size()));
            this.items.put(item, storedItem);
        }
    }

    /**
     * @return the stored objects in the order of their indexes
     */
    public Set<T> getItems()
    {
        return Collections.unmodifiableSet(new LinkedHashSet<T>(this.items.values()));
    }
}
