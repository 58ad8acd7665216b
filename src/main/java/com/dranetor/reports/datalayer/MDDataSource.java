package com.dranetor.reports.datalayer;

import com.torvevia.reports.dpom.IHierarchyProvider;

/**
 * The mddata source of the report engine.
 */
public class MDDataSource
{
    public IHierarchyProvider getHierarchyProvider()
    {
        return null;
    }
}
