package com.sap.sl.queryspec;

/**
 * A node of the tree of queries that stands for one query.
 */
public interface QueryDataNode extends QueryTreeNode
{
    BOQuery getBOQuery();
}
