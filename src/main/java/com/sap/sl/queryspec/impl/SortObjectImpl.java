/*
 * Reads a sort's identifier, name and direction by feature name from the SORT_OBJECT model class;
 * a stored value of another type makes its cast throw ClassCastException.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.SortObject;
import com.sap.sl.queryspec.SortType;

/**
 * A sort of a query on one object.
 */
public class SortObjectImpl extends QueryspecObject implements SortObject
{
    public SortObjectImpl()
    {
        super(QueryspecModel.SORT_OBJECT);
    }

    public String getIdentifier()
    {
        return (String) get("identifier");
    }

    public String getName()
    {
        return (String) get("name");
    }

    public SortType getSortType()
    {
        return (SortType) get("sortType");
    }
}
