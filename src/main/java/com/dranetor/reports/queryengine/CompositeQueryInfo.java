package com.dranetor.reports.queryengine;

/**
 * The composite query info of the report engine.
 */
public class CompositeQueryInfo
{
    public CompositeQueryInfo()
    {
    }

    public void build(QueryInfo queryInfo, boolean flag, boolean flag2)
    {
    }

    public QueryNode getRootQueryNode()
    {
        return null;
    }

    public boolean isEmpty()
    {
        return false;
    }

    public CompositeQueryInfo(ISession session)
    {
    }
}
