package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.archiving.ArchiveReader;
import com.torvevia.reports.jdbinterface.common.TableIndex;

/**
 * The index of the report engine.
 */
public class Index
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
