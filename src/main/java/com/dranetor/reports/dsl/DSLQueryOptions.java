package com.dranetor.reports.dsl;

/**
 * The options of the queries of a DSL connection, as its query info keeps them.
 */
public class DSLQueryOptions
{
    public boolean asyncExecution;

    public boolean caseSensitiveStringData;

    public int maxRecordsToRead;

    public boolean selectDistinctRecords;
}
