package com.dranetor.reports.dsl;

/**
 * The dslquery options of the report engine.
 */
public class DSLQueryOptions
{
    public boolean asyncExecution;

    public boolean caseSensitiveStringData;

    public int maxRecordsToRead;

    public boolean selectDistinctRecords;
}
