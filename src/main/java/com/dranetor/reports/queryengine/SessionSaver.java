package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFTable;
import java.io.OutputStream;

/**
 * The session saver of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class SessionSaver
{
    private OutputStream stream;

    public SessionSaver()
    {
    }

    public int getSaveIDForObject(IDFTable dFTable) throws QueryEngineException
    {
        return 0;
    }

    public int getSaveIDForObject(IDFField dFField) throws QueryEngineException
    {
        return 0;
    }

    public void setStream(OutputStream outputStream) throws QueryEngineException
    {
        this.stream = outputStream;
    }

    public void save(Object[] objects, int value, int value2) throws QueryEngineException
    {
    }

    public SessionSaver(Session session)
    {
    }
}
