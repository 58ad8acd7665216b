package com.dranetor.sdk.occa.report.data;

/**
 * The database of a report: its tables and the connections they come through.
 */
public interface IDatabase
{
    public Tables getTables();

    public Connections getConnections();
}
