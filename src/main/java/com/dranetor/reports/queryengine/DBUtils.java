package com.dranetor.reports.queryengine;

import com.torvevia.reports.jdbinterface.common.DBException;

/**
 * The dbutils of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DBUtils
{
    public static Throwable wrapQueryEngineException(DBException dBException)
    {
        return null;
    }
}
