/*
 * A checked exception that keeps the QueryEngineException it is given; Exception's getMessage and
 * getCause stay null.
 */
package com.jalrolor.reports.commands.database;

import com.jalrolor.reports.queryengine.QueryEngineException;

public class ReportFormatter extends Exception
{
    private QueryEngineException queryEngineException;

    public ReportFormatter(QueryEngineException queryEngineException)
    {
        this.queryEngineException = queryEngineException;
    }
}
