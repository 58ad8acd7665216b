package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.QueryArchiveReader;

/**
 * A sort of a query: the field it sorts on and its direction.
 */
public class SortField implements ISortField
{
    private final IField field;

    private final boolean ascending;

    public SortField(IField field, boolean ascending)
    {
        this.field = field;
        this.ascending = ascending;
    }

    /**
     * A plain stand-in for the query engine's archive of a sort field, which is not here: it reads
     * nothing and gives none.
     */
    public static SortField Load(ISession session, LoadState loadState, QueryArchiveReader archive)
    {
        return null;
    }

    public IField getField()
    {
        return this.field;
    }

    public boolean getAscending()
    {
        return this.ascending;
    }
}
