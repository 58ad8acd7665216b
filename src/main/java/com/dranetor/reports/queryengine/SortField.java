package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.B;

/**
 * The sort field of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class SortField implements ISortField
{
    public static SortField Load(ISession session, LoadState loadState, B b)
    {
        return null;
    }

    public IField getField()
    {
        return null;
    }

    public boolean getAscending()
    {
        return false;
    }
}
