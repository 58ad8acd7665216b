package com.dranetor.reports.queryengine;

import java.util.HashSet;
import java.util.List;

/**
 * The query node of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class QueryNode
{
    public void getAllTables(HashSet<ITable> hashSet)
    {
    }

    public IRowset buildRowset()
    {
        return null;
    }

    public void buildCommands(boolean flag, List list, boolean flag2)
    {
    }
}
