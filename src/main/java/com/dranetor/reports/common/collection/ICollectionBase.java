package com.dranetor.reports.common.collection;

import java.util.Collection;

/**
 * A collection of objects of the query engine, by position.
 */
public interface ICollectionBase<T> extends Collection<T>
{
    T get(int index);

    int size();

    Object clone();
}
