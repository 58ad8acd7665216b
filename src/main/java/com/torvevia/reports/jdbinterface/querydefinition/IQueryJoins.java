package com.torvevia.reports.jdbinterface.querydefinition;

/**
 * A query definition that takes the joins of its tables as one tree.
 */
public interface IQueryJoins
{
    void SetJoins(Object joinTree);
}
