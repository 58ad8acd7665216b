package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.collection.CollectionWithNameLookup;
import com.dranetor.reports.queryengine.DatabaseField;
import com.dranetor.reports.queryengine.IDatabaseField;
import com.dranetor.reports.queryengine.IField;

/**
 * Fields of the query engine, looked up by their name.
 */
public class Fields<T> extends CollectionWithNameLookup<T>
{
    public Fields()
    {
        this(false);
    }

    /**
     * @param allowDuplicate whether fields of one name may be added more than once
     */
    public Fields(boolean allowDuplicate)
    {
        super(true, allowDuplicate);
    }

    /**
     * A copy whose database fields are copies too, so that the copy's fields can be pointed at
     * another table; other fields are shared.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Fields<T> clone()
    {
        Fields<T> clone = (Fields<T>) super.clone();
        boolean origReadOnly = clone.readOnly;
        clone.readOnly = false;
        clone.clear();
        for (T field : this)
        {
            clone.addObject(field instanceof DatabaseField ? (T) ((DatabaseField) field).clone() : field);
        }
        clone.readOnly = origReadOnly;
        return clone;
    }

    @Override
    protected String getNameForObject(Object o)
    {
        if (o instanceof IField)
        {
            return ((IField) o).getName();
        }
        if (o instanceof IDatabaseField)
        {
            return ((IDatabaseField) o).getName();
        }
        return null;
    }

    /**
     * The first field of the name in any case, null when there is none: the report's field
     * manager looks database fields up by their name in lower case.
     */
    @Override
    public T get(String name)
    {
        for (T field : this)
        {
            if (name != null && name.equalsIgnoreCase(getNameForObject(field)))
            {
                return field;
            }
        }
        return null;
    }

    @Override
    protected boolean isValidObjectType(Object o)
    {
        return o instanceof IField || o instanceof IDatabaseField;
    }
}
