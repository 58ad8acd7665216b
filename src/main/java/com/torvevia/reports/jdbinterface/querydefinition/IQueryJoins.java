package com.torvevia.reports.jdbinterface.querydefinition;

import com.torvevia.reports.jdbinterface.common.JoinNode;

/**
 * A query definition that takes the joins of its tables as one tree.
 */
public interface IQueryJoins
{
    void SetJoins(JoinNode joinTree);
}
