package com.dranetor.reports.queryengine;

import com.torvevia.reports.jdbinterface.common.DBException;

/**
 * The foreign key info item of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ForeignKeyInfoItem
{
    private Object foreignKeyName;

    private Object primaryKeyName;

    private Object joinType;

    private Object linkOperator;

    public ForeignKeyInfoItem()
    {
    }

    public void setForeignKeyName(Object objectValue) throws DBException
    {
        this.foreignKeyName = objectValue;
    }

    public void setPrimaryKeyName(Object objectValue) throws DBException
    {
        this.primaryKeyName = objectValue;
    }

    public void setJoinType(Object objectValue) throws DBException
    {
        this.joinType = objectValue;
    }

    public void setLinkOperator(Object objectValue) throws DBException
    {
        this.linkOperator = objectValue;
    }

    public ForeignKeyInfoItem(ISession session)
    {
    }
}
