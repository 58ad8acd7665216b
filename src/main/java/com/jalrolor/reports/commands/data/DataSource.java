package com.jalrolor.reports.commands.data;

import com.jalrolor.reports.queryengine.DataSourceTable;
import com.jalrolor.reports.queryengine.DatabaseFieldInfo;
import com.jalrolor.reports.queryengine.QueryEngineException;
import com.jalrolor.reports.queryengine.QueryParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the query engine behind a report's field manager: the database is not here,
 * so it keeps the tables, fields and query parameters it is given and answers lookups from them.
 */
public class DataSource
{
    private final List tables = new ArrayList();
    private final Map fields = new HashMap();
    private final List queryParameters = new ArrayList();

    public void addTable(DataSourceTable table)
    {
        this.tables.add(table);
    }

    public List getTables()
    {
        return this.tables;
    }

    /**
     * Registers a field under its name, and under "table.name" when a table is given.
     */
    public void addField(String tableName, String fieldName, DatabaseFieldInfo info)
    {
        this.fields.put(fieldName.toLowerCase(), info);
        if (tableName != null)
        {
            this.fields.put((tableName + "." + fieldName).toLowerCase(), info);
        }
    }

    public DatabaseFieldInfo findField(String name) throws DatabaseFieldException
    {
        DatabaseFieldInfo info = (DatabaseFieldInfo) this.fields.get(name.toLowerCase());
        if (info == null)
        {
            throw new DatabaseFieldException(name);
        }
        return info;
    }

    public DatabaseFieldInfo findField(String fieldName, String tableName) throws DatabaseFieldException
    {
        return findField(tableName == null ? fieldName : tableName + "." + fieldName);
    }

    public void addQueryParameter(QueryParameter parameter)
    {
        this.queryParameters.add(parameter);
    }

    public List getQueryParameters(boolean includeTableParameters)
    {
        return this.queryParameters;
    }

    /**
     * Adds the query parameters named by the given source to the list.
     */
    public void collectQueryParameters(Object sourceName, List result, boolean includeTableParameters) throws QueryEngineException
    {
        result.addAll(this.queryParameters);
    }

    public void collectTableParameters(Object sourceName, List result) throws QueryEngineException
    {
    }
}
