package com.dranetor.reports.common.collection;

import java.util.ArrayList;

/**
 * A list of items that are found by their keys.
 */
public class Association extends ArrayList<Object>
{
    static final long serialVersionUID = 0L;

    /** The first item whose key equals the given one, null when there is none. */
    public Object fetchItem(Object key)
    {
        for (Object item : this)
        {
            if (item instanceof IAssociationItem && ((IAssociationItem) item).equalKey(key))
            {
                return item;
            }
        }
        return null;
    }
}
