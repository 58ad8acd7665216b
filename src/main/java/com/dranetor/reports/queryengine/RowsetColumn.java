package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.value.CrystalValue;

/**
 * The rowset column of the report engine.
 */
public class RowsetColumn
{
    public CrystalValue getValue() throws QueryEngineException
    {
        return null;
    }
}
