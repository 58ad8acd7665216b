package com.dranetor.reports.queryengine;

import com.torvevia.reports.jdbinterface.common.DBException;

/**
 * The dbutils of the report engine.
 */
public class DBUtils
{
    public static Throwable wrapQueryEngineException(DBException dBException)
    {
        return null;
    }
}
