package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.QueryArchiveWriter;
import com.dranetor.reports.common.records.RecordArchive;
import com.torvevia.reports.jdbinterface.common.TableType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * What saving a query engine session keeps while objects are written: the archive, the save id
 * of each object (the same for every request), the tables to save with each connection, and the
 * query infos to save.
 */
public class SaveState
{
    private final RecordArchive archive = new RecordArchive();

    private final Map<Object, Integer> saveIds = new IdentityHashMap<Object, Integer>();

    private final Map<Connection, List<Table>> tablesToSave = new IdentityHashMap<Connection, List<Table>>();

    private final List<QueryInfo> queryInfosToSave = new ArrayList<QueryInfo>();

    public QueryArchiveWriter getArchive()
    {
        return this.archive;
    }

    private int saveId(Object object)
    {
        Integer id = this.saveIds.get(object);
        if (id == null)
        {
            id = Integer.valueOf(this.saveIds.size() + 1);
            this.saveIds.put(object, id);
        }
        return id.intValue();
    }

    public int getSaveIdForObject(Connection connection)
    {
        return saveId(connection);
    }

    public int getSaveIdForObject(QueryInfo queryInfo)
    {
        return saveId(queryInfo);
    }

    public int getSaveIdForObject(Table table)
    {
        return saveId(table);
    }

    /** The tables that go with the connection, in the order they were added. */
    public List getTablesToSaveForConnection(Connection connection)
    {
        List<Table> tables = this.tablesToSave.get(connection);
        return tables == null ? new ArrayList<Table>() : tables;
    }

    /** Only what a saved report needs of its tables is saved, not their complete information. */
    public boolean getSaveCompleteTableInfo()
    {
        return false;
    }

    public void addQueryInfoToSave(QueryInfo queryInfo)
    {
        if (!this.queryInfosToSave.contains(queryInfo))
        {
            this.queryInfosToSave.add(queryInfo);
        }
    }

    public void addTableToSave(Connection connection, Table table)
    {
        List<Table> tables = this.tablesToSave.get(connection);
        if (tables == null)
        {
            tables = new ArrayList<Table>();
            this.tablesToSave.put(connection, tables);
        }
        if (!tables.contains(table))
        {
            tables.add(table);
        }
    }

    /** Gives the object its save id before anything refers to it. */
    public void prepareObject(QueryInfo queryInfo, List list)
    {
        saveId(queryInfo);
    }

    public void prepareObject(Table table, Connection connection)
    {
        saveId(table);
        addTableToSave(connection, table);
    }

    public void prepareObject(Connection connection, ISession session)
    {
        saveId(connection);
    }

    public void prepareObject(Connection connection, Session session)
    {
        saveId(connection);
    }

    /** The name of each table type, by its number. */
    public Map getTableTypeToNameMap()
    {
        Map<Integer, String> names = new HashMap<Integer, String>();
        for (TableType type : TableType.values())
        {
            names.put(Integer.valueOf(type.value()), type.name());
        }
        return names;
    }
}
