package com.dranetor.reports.datalayer;

import com.torvevia.reports.dpom.IHierarchyProvider;

/**
 * The mddata source of the data layer.
 * A plain stand-in for this part of the data layer, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class MDDataSource
{
    public IHierarchyProvider getHierarchyProvider()
    {
        return null;
    }
}
