package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.collection.CollectionWithNameLookup;
import com.dranetor.reports.queryengine.IIndex;
import com.dranetor.reports.queryengine.Index;

/**
 * The indexes of a table, looked up by their name.
 */
public class Indexes extends CollectionWithNameLookup<IIndex>
{
    public Indexes()
    {
        this(true, false);
    }

    /**
     * @param ordered        whether the order of addition is kept; it always is
     * @param allowDuplicate whether indexes of one name may be added more than once
     */
    public Indexes(boolean ordered, boolean allowDuplicate)
    {
        super(ordered, allowDuplicate);
    }

    /** A copy whose indexes are copies too, so that they can be pointed at another table. */
    @Override
    public Indexes clone()
    {
        Indexes clone = (Indexes) super.clone();
        boolean origReadOnly = clone.readOnly;
        clone.readOnly = false;
        clone.clear();
        for (IIndex index : this)
        {
            clone.addObject(index instanceof Index ? (IIndex) ((Index) index).clone() : index);
        }
        clone.readOnly = origReadOnly;
        return clone;
    }

    @Override
    protected String getNameForObject(Object o)
    {
        return o instanceof Index ? ((Index) o).getName() : null;
    }

    @Override
    protected boolean isValidObjectType(Object o)
    {
        return o instanceof IIndex;
    }
}
