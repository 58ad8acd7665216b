package com.dranetor.reports.common.collection;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of objects of the query engine. A read-only collection refuses additions through the
 * list's add; its owner still fills it through addObject. An object of a type that the collection
 * does not hold is refused.
 */
public class CollectionBase<T> extends AbstractList<T> implements ICollectionBase<T>, Cloneable
{
    protected boolean readOnly;
    private ArrayList<T> items = new ArrayList<T>();

    public boolean addObject(T o)
    {
        if (!isValidObjectType(o))
        {
            throw new IllegalArgumentException("the collection does not hold " + o);
        }
        return this.items.add(o);
    }

    /** Whether the collection holds objects such as o; subclasses tell their own type. */
    protected boolean isValidObjectType(Object o)
    {
        return true;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly()
    {
        return this.readOnly;
    }

    /** The object of the name; a collection without names has none. */
    public T get(String name)
    {
        return null;
    }

    public boolean add(T o)
    {
        if (this.readOnly)
        {
            throw new UnsupportedOperationException("the collection is read-only");
        }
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
