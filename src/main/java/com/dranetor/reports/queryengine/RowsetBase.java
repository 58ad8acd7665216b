package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.queryengine.collections.RowsetColumns;

/**
 * The rowset base of the report engine.
 */
public class RowsetBase
{
    public RowsetColumns getColumns() throws QueryEngineException
    {
        return null;
    }
}
