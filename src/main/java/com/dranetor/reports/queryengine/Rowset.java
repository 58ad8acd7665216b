package com.dranetor.reports.queryengine;

import com.dranetor.reports.queryengine.collections.RowsetColumns;
import com.torvevia.reports.datamodel.OpenState;
import java.util.List;

/**
 * The rowset of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class Rowset implements IRowset
{
    private String name;

    public Rowset()
    {
    }

    public Rowset(Session session, Connection connection, QueryInfo queryInfo)
    {
    }

    public Object moveBeforeFirst()
    {
        return null;
    }

    public RowsetColumns getColumns()
    {
        return null;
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
