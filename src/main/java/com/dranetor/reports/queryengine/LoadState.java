package com.dranetor.reports.queryengine;

import java.util.Map;

/**
 * The load state of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class LoadState
{
    public void registerObject(Connection connection, int value)
    {
    }

    public void registerObject(Table table, int value)
    {
    }

    public Map getEnumNameToValueMap()
    {
        return null;
    }

    public void registerObject(QueryInfo queryInfo, Object objectValue)
    {
    }
}
