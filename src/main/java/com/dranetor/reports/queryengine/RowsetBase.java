package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.queryengine.collections.RowsetColumns;

/**
 * The rowset base of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class RowsetBase
{
    public RowsetColumns getColumns() throws QueryEngineException
    {
        return null;
    }
}
