package com.dranetor.reports.dsl;

/**
 * The dslquery options of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DSLQueryOptions
{
    public boolean asyncExecution;

    public boolean caseSensitiveStringData;

    public int maxRecordsToRead;

    public boolean selectDistinctRecords;
}
