package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.B;

/**
 * The query options of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class QueryOptions
{
    private QueryOptions from;

    public QueryOptions()
    {
    }

    public boolean scrollableCursorRequired;

    public boolean bookmarksRequired;

    public boolean caseSensitiveStringData;

    public boolean createCompositeRowset;

    public boolean selectDistinctRecords;

    public Object getSqlModifications()
    {
        return null;
    }

    public boolean useRobustPlan;

    public int maxRecordsToRead;

    public QueryOptions(Session session)
    {
    }

    public void setFrom(QueryOptions queryOptions)
    {
        this.from = queryOptions;
    }

    public void saveObject(SaveState saveState)
    {
    }

    public void load(LoadState loadState, B b)
    {
    }
}
