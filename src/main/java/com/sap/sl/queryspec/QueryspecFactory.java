package com.sap.sl.queryspec;

import com.sap.sl.queryspec.impl.GroupingSetImpl;

/**
 * Creates the objects of the query specification model.
 */
public class QueryspecFactory
{
    public static final QueryspecFactory eINSTANCE = new QueryspecFactory();

    public GroupingSet createGroupingSet()
    {
        return new GroupingSetImpl();
    }
}
