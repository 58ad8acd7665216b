package com.dranetor.reports.common.collection;

/**
 * A collection of objects of the query engine, by position.
 */
public interface ICollectionBase<T> extends Iterable<T>
{
    T get(int index);

    int size();
}
