package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.value.CrystalValue;

/**
 * The rowset column of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class RowsetColumn
{
    public CrystalValue getValue() throws QueryEngineException
    {
        return null;
    }
}
