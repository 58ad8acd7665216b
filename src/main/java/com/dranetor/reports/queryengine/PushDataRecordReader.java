/*
 * A record reader for a connection whose records the application pushes: it reports no fields,
 * finds no rows and refuses to read a column, so a read loop over it ends at once.
 */
package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.jdbinterface.common.FieldBindingInfo;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader of a connection whose records the application pushes: the records do not come
 * through the query, which reads none.
 */
public class PushDataRecordReader extends RecordReader
{
    /**
     * A new empty list on each call, because the query exposes no rowset fields to bind.
     */
    public List<FieldInfo> FetchRowsetFields() throws QueryEngineException
    {
        return new ArrayList<FieldInfo>();
    }

    public CrystalValue ReadColumnValue(Object columnHandle) throws QueryEngineException
    {
        // Every call fails, because a reader with no fields can hold no valid column handle.
        throw new QueryEngineException("", "a pushed data query has no columns to read");
    }

    public Object BindField(FieldBindingInfo fieldBindingInfo) throws QueryEngineException
    {
        return null;
    }

    public void Close()
    {
    }

    public boolean ReStart()
    {
        // Restarting always succeeds because there is no read position to reset.
        return true;
    }

    public boolean Next() throws QueryEngineException
    {
        // False from the first call, so a loop of Next and ReadColumnValue never reaches a column
        // read.
        return false;
    }

    public void SetOrder(Object[] fieldOrder)
    {
    }
}
