package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.queryengine.ForeignKeyInfoItem;
import com.torvevia.reports.jdbinterface.common.DBException;

/**
 * The foreign key info items of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ForeignKeyInfoItems
{
    private boolean readOnly;

    public void setReadOnly(boolean flag) throws DBException
    {
        this.readOnly = flag;
    }

    public void add(ForeignKeyInfoItem foreignKeyInfoItem) throws DBException
    {
    }
}
