package com.torvevia.reports.datamodel;

public class QueryExecutionResult<T>
{
    public QueryExecutionResult(EmptyRowSet emptyRowSet, QueryStatus queryStatus) {
        this.emptyRowSet = emptyRowSet;
        this.queryStatus = queryStatus;
    }
    private EmptyRowSet emptyRowSet;
    private QueryStatus queryStatus;
}
