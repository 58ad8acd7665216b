package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.archiving.ArchiveReader;
import com.torvevia.reports.jdbinterface.common.TableIndex;

/**
 * The index of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class Index implements IIndex, Cloneable
{
    private Table table;

    public Index()
    {
    }

    public void setTable(Table table)
    {
        this.table = table;
    }

    public Index(Table table, TableIndex tableIndex)
    {
        this.table = table;
    }

    @Override
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
    }

    public String getName()
    {
        return null;
    }

    public boolean update(Index index)
    {
        return false;
    }

    public static Index Load(ISession session, Table table, LoadState loadState, ArchiveReader archiveReader)
    {
        return null;
    }
}
