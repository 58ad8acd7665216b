package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.QueryDataNode;

/**
 * The node of the tree of queries that stands for one query.
 */
public class QueryDataNodeImpl extends QueryspecObject implements QueryDataNode
{
    public QueryDataNodeImpl()
    {
        super(QueryspecModel.QUERY_DATA_NODE);
    }

    public BOQuery getBOQuery()
    {
        return (BOQuery) get("boQuery");
    }

    public void setBOQuery(BOQuery boQuery)
    {
        set("boQuery", boQuery);
    }
}
