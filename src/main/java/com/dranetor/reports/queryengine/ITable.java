package com.dranetor.reports.queryengine;

/**
 * The itable of the report engine.
 */
public interface ITable
{
    /**
     * The changes that resynchronising a table with its database made.
     */
    class ResyncChanges
    {
    }

    /**
     * What resynchronising a table covers.
     */
    enum ResyncTableOptions
    {
        resyncAll
    }
}
