package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.queryengine.collections.RowsetColumns;

/**
 * The rowset base of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class RowsetBase
{
    public RowsetColumns getColumns() throws QueryEngineException
    {
        return null;
    }
}
