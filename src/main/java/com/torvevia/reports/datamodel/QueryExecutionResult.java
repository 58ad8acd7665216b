package com.torvevia.reports.datamodel;

/**
 * What running a query gave: its rows and the query's status.
 */
public class QueryExecutionResult<T>
{
    private final T rows;
    private final QueryStatus status;

    public QueryExecutionResult(T rows, QueryStatus status)
    {
        this.rows = rows;
        this.status = status;
    }

    public T getRows()
    {
        return rows;
    }
}
