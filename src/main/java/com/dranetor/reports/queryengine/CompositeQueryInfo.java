package com.dranetor.reports.queryengine;

/**
 * The composite query info of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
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
