package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.queryengine.IIndex;
import com.dranetor.reports.queryengine.Index;
import java.util.List;

/**
 * The indexes of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class Indexes
{
    private boolean readOnly;

    public Indexes()
    {
    }

    public Indexes(boolean flag, boolean flag2)
    {
    }

    public void setReadOnly(boolean flag)
    {
        this.readOnly = flag;
    }

    public void addAll(List<IIndex> list)
    {
    }

    public void addObject(Index index)
    {
    }

    public int size()
    {
        return 0;
    }

    public Object get(String text)
    {
        return null;
    }
}
