package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.queryengine.ForeignKeyInfoItem;
import com.torvevia.reports.jdbinterface.common.DBException;

/**
 * The foreign key info items of the report engine.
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
