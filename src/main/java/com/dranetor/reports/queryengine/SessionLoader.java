package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import java.io.InputStream;

/**
 * Loads the objects of a query engine session from a stream, by their save ids.
 * A plain stand-in for the query engine's session archive, which is not here: it keeps the
 * stream it is given, loads no objects and finds none. Its only caller is the data foundation's
 * LoadOld/deepCopy, which nothing in the program calls; it reads what SessionSaver would write.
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
