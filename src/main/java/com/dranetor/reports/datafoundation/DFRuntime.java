package com.dranetor.reports.datafoundation;

import com.dranetor.reports.queryengine.Session;

/**
 * The dfruntime of the report engine.
 */
public class DFRuntime
{
    public DFRuntime()
    {
    }

    public DFRuntime(DataFoundation dataFoundation, Session session)
    {
    }
}
