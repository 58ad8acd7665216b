package com.dranetor.reports.datafoundation;

import com.dranetor.reports.queryengine.Session;
import com.torvevia.reports.datamodel.QueryInfoManager;

/**
 * The runtime of a data foundation whose connections are of several kinds (query engine and DSL
 * connections together): a refresh sees all its tables, fields, SQL expressions and joins alike.
 */
public class CompositeRuntime extends DFRuntime
{
    public CompositeRuntime()
    {
    }

    public CompositeRuntime(DataFoundation dataFoundation, Session session, QueryInfoManager queryInfoManager)
    {
        super(dataFoundation, session);
    }
}
