package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import java.io.InputStream;

/**
 * The session loader of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class SessionLoader
{
    private InputStream stream;

    public SessionLoader()
    {
    }

    public SessionLoader(Session session)
    {
    }

    public void setStream(InputStream inputStream) throws QueryEngineException
    {
        this.stream = inputStream;
    }

    public Object getObjectForSaveID(int value) throws QueryEngineException
    {
        return null;
    }

    public void load(int value) throws QueryEngineException
    {
    }
}
