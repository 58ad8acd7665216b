package com.dranetor.reports.queryengine;

/**
 * The composite rowset of the report engine.
 */
public class CompositeRowset implements IRowset
{
    public CompositeRowset()
    {
    }

    public CompositeRowset(Session session, IRowset rowset, Object objectValue)
    {
    }

    public CompositeRowset(ISession session, IRowset rowset, Object objectValue)
    {
    }
}
