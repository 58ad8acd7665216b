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
    public QueryInfo fetchQueryInfo(IDFConnection iDFConnection)
    {
        if (!queryInfos.containsKey(iDFConnection))
        {
            queryInfos.put(iDFConnection, iDFConnection.createQueryInfo());
        }
        return queryInfos.get(iDFConnection);
    }

    public QueryInfo getQueryInfo(IDFConnection iDFConnection)
    {
        return queryInfos.get(iDFConnection);
    }

    public void putQueryInfo(IDFConnection iDFConnection, QueryInfo queryInfo)
    {
        queryInfos.put(iDFConnection, queryInfo);
    }
}
