package com.dranetor.reports.queryengine;

/**
 * The load state of the report engine.
 */
public class LoadState
{
    public void registerObject(Connection connection, int value)
    {
    }

    public void registerObject(Table table, int value)
    {
    }

    public Object getEnumNameToValueMap()
    {
        return null;
    }

    public void registerObject(QueryInfo queryInfo, Object objectValue)
    {
    }
}
