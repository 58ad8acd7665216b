package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.impl.QuerySpecImpl;

/**
 * Creates query specifications.
 */
public class QuerySpecFactory
{
    /**
     * An empty query specification, without queries.
     */
    public static QuerySpec createQuerySpec()
    {
        return new QuerySpecImpl();
    }
}
