package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveLoadException;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFTable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Saves the objects of a query engine session to a stream. Each object gets a save ID, the same
 * for every request, by which the archives of other objects refer to it.
 * Writing the session's own archive is the query engine's work, which is not here: save is a
 * plain stand-in that writes nothing. Its only caller is the data foundation's storeOld/deepCopy,
 * which nothing in the program calls (a report's session is read by QESessionLoader); the records
 * of properties (with their variant values), fields, parameters and indexes that Connection and
 * Table would write have no writer or layout here.
 */
public class SessionSaver
{
    private OutputStream stream;

    private final Map<Object, Integer> saveIDs = new IdentityHashMap<Object, Integer>();

    public SessionSaver()
    {
    }

    public SessionSaver(Session session)
    {
    }

    public int getSaveIDForObject(IDFTable dFTable) throws QueryEngineException
    {
        return getSaveID(dFTable);
    }

    public int getSaveIDForObject(IDFField dFField) throws QueryEngineException
    {
        return getSaveID(dFField);
    }

    private synchronized int getSaveID(Object object)
    {
        Integer id = this.saveIDs.get(object);
        if (id == null)
        {
            id = Integer.valueOf(this.saveIDs.size() + 1);
            this.saveIDs.put(object, id);
        }
        return id.intValue();
    }

    public void setStream(OutputStream outputStream) throws QueryEngineException
    {
        this.stream = outputStream;
    }

    public void save(Object[] objects, int value, int value2) throws QueryEngineException, SaveLoadException, IOException
    {
    }
}
