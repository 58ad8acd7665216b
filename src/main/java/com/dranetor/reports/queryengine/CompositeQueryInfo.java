package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;

/**
 * A query info as the query engine runs it: the query nodes of its connections, built from the
 * query info. The query engine's tables here are all on the connection of the query's tables,
 * so a query info of any required field is one node; one of none is empty.
 */
public class CompositeQueryInfo
{
    private QueryNode rootQueryNode;

    public CompositeQueryInfo()
    {
    }

    /**
     * @param flag expressions may stand among the required fields
     * @param flag2 the query is built as Show SQL shows it, not in the legacy form
     */
    public void build(QueryInfo queryInfo, boolean flag, boolean flag2) throws QueryEngineException
    {
        this.rootQueryNode = queryInfo.getRequiredFields().isEmpty() ? null : new QueryNode(queryInfo);
    }

    public QueryNode getRootQueryNode()
    {
        return this.rootQueryNode;
    }

    public boolean isEmpty()
    {
        return this.rootQueryNode == null;
    }

    public CompositeQueryInfo(ISession session)
    {
    }
}
