package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import java.util.HashSet;
import java.util.List;

/**
 * A node of a composite query: the query of one connection, its tables those of the query's
 * fields and joins. Its command is the text that the connection's driver builds for the query:
 * the fields, the tables joined, the record filter and the sorts.
 */
public class QueryNode
{
    private final QueryInfo queryInfo;

    QueryNode(QueryInfo queryInfo)
    {
        this.queryInfo = queryInfo;
    }

    public void getAllTables(HashSet<ITable> hashSet) throws QueryEngineException
    {
        hashSet.addAll(QueryInfo.GetQueryTables(this.queryInfo, true));
    }

    /**
     * A plain stand-in: the rowsets of the query engine's own row store are not here; queries are
     * read through their connection's record reader (Connection.executeQuery).
     */
    public IRowset buildRowset()
    {
        return null;
    }

    /**
     * Adds the command of the query, as its connection's driver builds it (a push-data
     * connection has none); the filter's values stand as parameters.
     *
     * @param flag the values of the query's parameters are shown
     * @param flag2 the query is built as Show SQL shows it, not in the legacy form
     */
    public void buildCommands(boolean flag, List list, boolean flag2) throws QueryEngineException
    {
        List<ITable> tables = QueryInfo.GetQueryTables(this.queryInfo, true);
        if (tables.isEmpty())
        {
            return;
        }
        String command = ((Connection) tables.get(0).getConnection()).buildCommandText(this.queryInfo, true);
        if (command != null)
        {
            list.add(command);
        }
    }
}
