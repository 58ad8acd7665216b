package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.torvevia.reports.jdbinterface.common.DBException;

/**
 * Turns the errors of database drivers into errors of the query engine.
 */
public class DBUtils
{
    /**
     * The query engine error for a driver's error: the engine's own error when the driver
     * passed one on as a cause, else a new one that wraps the driver's error.
     */
    public static QueryEngineException wrapQueryEngineException(DBException dBException)
    {
        QueryEngineException engineException = dBException.findCause(QueryEngineException.class);
        if (engineException != null)
        {
            return engineException;
        }
        return new QueryEngineException("", dBException);
    }
}
