package com.dranetor.reports.common.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of objects of the query engine. A read-only collection refuses additions.
 */
public class CollectionBase<T> implements ICollectionBase<T>, Cloneable
{
    protected boolean readOnly;
    private ArrayList<T> items = new ArrayList<T>();

    public boolean addObject(T o)
    {
        if (this.readOnly)
        {
            throw new UnsupportedOperationException("the collection is read-only");
        }
        return this.items.add(o);
    }

    public boolean add(T o)
    {
        return addObject(o);
    }

    public T get(int index)
    {
        return this.items.get(index);
    }

    public int size()
    {
        return this.items.size();
    }

    public boolean isEmpty()
    {
        return this.items.isEmpty();
    }

    public boolean remove(Object o)
    {
        return this.items.remove(o);
    }

    public void clear()
    {
        this.items.clear();
    }

    public Iterator<T> iterator()
    {
        return this.items.iterator();
    }

    protected List<T> getItems()
    {
        return this.items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone()
    {
        try
        {
            CollectionBase<T> copy = (CollectionBase<T>) super.clone();
            copy.items = (ArrayList<T>) this.items.clone();
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
