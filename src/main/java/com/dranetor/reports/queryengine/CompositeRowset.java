package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.OpenState;
import java.util.List;

/**
 * The composite rowset of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class CompositeRowset implements IRowset
{
    private String name;

    public CompositeRowset()
    {
    }

    public CompositeRowset(Session session, IRowset rowset, Object objectValue)
    {
    }

    public CompositeRowset(ISession session, IRowset rowset, Object objectValue)
    {
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List getChildRowsets()
    {
        return null;
    }

    public void first()
    {
    }

    public void beforeFirst()
    {
    }

    public String getName()
    {
        return name;
    }

    public OpenState getState()
    {
        return null;
    }
}
