package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.O;
import java.util.List;
import java.util.Map;

/**
 * The save state of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class SaveState
{
    public O getArchive()
    {
        return null;
    }

    public int getSaveIdForObject(Connection connection)
    {
        return 0;
    }

    public int getSaveIdForObject(QueryInfo queryInfo)
    {
        return 0;
    }

    public int getSaveIdForObject(Table table)
    {
        return 0;
    }

    public List getTablesToSaveForConnection(Connection connection)
    {
        return null;
    }

    public boolean getSaveCompleteTableInfo()
    {
        return false;
    }

    public void addQueryInfoToSave(QueryInfo queryInfo)
    {
    }

    public void prepareObject(QueryInfo queryInfo, List list)
    {
    }

    public void prepareObject(Table table, Connection connection)
    {
    }

    public void addTableToSave(Connection connection, Table table)
    {
    }

    public Map getTableTypeToNameMap()
    {
        return null;
    }

    public void prepareObject(Connection connection, ISession session)
    {
    }

    public void prepareObject(Connection connection, Session session)
    {
    }
}
