package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.B;

/**
 * The sort field of the report engine.
 */
public class SortField
{
    public static SortField Load(ISession session, LoadState loadState, B b)
    {
        return null;
    }
}
