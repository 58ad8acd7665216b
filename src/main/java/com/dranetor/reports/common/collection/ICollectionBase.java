package com.dranetor.reports.common.collection;

import java.util.Collection;

/**
 * A collection of objects of the query engine, by position.
 */
public interface ICollectionBase<T> extends Collection<T>
{
    T get(int index);

    /** The object of the name; null when there is none or the collection has no names. */
    T get(String name);

    int size();

    Object clone();
}
