package com.torvevia.reports.datamodel;

/**
 * The database a connection reads, as a refresh audit records it: its name and, for a universe,
 * the universe's CUID and timestamp.
 */
public class DFConnectionAuditInfo implements IDFConnectionAuditInfo
{
    private final String databaseName;
    private final String databaseCuid;
    private final String databaseTimestamp;

    private DFConnectionAuditInfo(String databaseName, String databaseCuid, String databaseTimestamp)
    {
        this.databaseName = databaseName;
        this.databaseCuid = databaseCuid;
        this.databaseTimestamp = databaseTimestamp;
    }

    public static IDFConnectionAuditInfo create(String databaseName, String databaseCuid, String databaseTimestamp)
    {
        return new DFConnectionAuditInfo(databaseName, databaseCuid, databaseTimestamp);
    }

    public String getDatabaseCuid()
    {
        return databaseCuid;
    }

    public String getDatabaseName()
    {
        return databaseName;
    }

    public Object getDatabaseTimestamp()
    {
        return databaseTimestamp;
    }
}
