package com.dranetor.reports.common.collection;

/**
 * A list of named objects that can be looked up by name. Subclasses tell each object's name;
 * without duplicates allowed, an object whose name is already there is not added.
 */
public abstract class CollectionWithNameLookup<T> extends CollectionBase<T>
{
    private final boolean allowDuplicate;

    protected CollectionWithNameLookup()
    {
        this(true, false);
    }

    /**
     * @param ordered        whether the order of addition is kept; it always is
     * @param allowDuplicate whether objects of one name may be added more than once
     */
    protected CollectionWithNameLookup(boolean ordered, boolean allowDuplicate)
    {
        this.allowDuplicate = allowDuplicate;
    }

    protected abstract String getNameForObject(Object o);

    @Override
    public boolean addObject(T o)
    {
        if (!this.allowDuplicate)
        {
            String name = getNameForObject(o);
            if (name != null && get(name) != null)
            {
                return false;
            }
        }
        return super.addObject(o);
    }

    /** The first object of the name, null when there is none. */
    @Override
    public T get(String name)
    {
        if (name == null)
        {
            return null;
        }
        for (T item : getItems())
        {
            if (name.equals(getNameForObject(item)))
            {
                return item;
            }
        }
        return null;
    }

    /** Removes the first object of the name; null when there is none. */
    public T removeByName(String name)
    {
        T item = get(name);
        if (item != null)
        {
            remove(item);
        }
        return item;
    }
}
