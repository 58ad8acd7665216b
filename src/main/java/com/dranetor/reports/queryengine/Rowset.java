package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.collection.ICollectionBase;

/**
 * The rowset of the report engine.
 */
public class Rowset
{
    public Rowset()
    {
    }

    public Rowset(Session session, Connection connection, QueryInfo queryInfo)
    {
    }

    public Object moveBeforeFirst()
    {
        return null;
    }

    public ICollectionBase getColumns()
    {
        return null;
    }
}
