package com.torvevia.reports.datamodel;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The queries of a report's connections: each connection's query info, as the connection loaded
 * it from its stored text or as it was last put.
 */
public class QueryInfoManager
{
    private final Map<IDFConnection, QueryInfo> queryInfos = new IdentityHashMap<IDFConnection, QueryInfo>();

    /**
     * The connection's query info; where none was put for it, the connection makes a new one,
     * which is kept.
     */
    public QueryInfo fetchQueryInfo(IDFConnection connection)
    {
        if (!queryInfos.containsKey(connection))
        {
            queryInfos.put(connection, connection.createQueryInfo());
        }
        return queryInfos.get(connection);
    }

    public QueryInfo getQueryInfo(IDFConnection connection)
    {
        return queryInfos.get(connection);
    }

    public void putQueryInfo(IDFConnection connection, QueryInfo queryInfo)
    {
        queryInfos.put(connection, queryInfo);
    }
}
