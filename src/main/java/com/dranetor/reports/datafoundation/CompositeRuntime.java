package com.dranetor.reports.datafoundation;

import com.dranetor.reports.queryengine.Session;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.QueryInfoManager;

/**
 * The composite runtime of the report engine.
 */
public class CompositeRuntime implements IDFRuntime
{
    public CompositeRuntime()
    {
    }

    public CompositeRuntime(DataFoundation dataFoundation, Session session, QueryInfoManager queryInfoManager)
    {
    }
}
