package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.QueryArchiveReader;

/**
 * How a query is run: the cursor and bookmarks it needs, whether strings compare by case,
 * whether it makes a composite rowset, distinct records, the SQL changes, a robust plan and
 * the most records to read (0 for all).
 */
public class QueryOptions
{
    private final SqlModifications sqlModifications = new SqlModifications();

    public QueryOptions()
    {
    }

    public boolean scrollableCursorRequired;

    public boolean bookmarksRequired;

    public boolean caseSensitiveStringData;

    public boolean createCompositeRowset;

    public boolean selectDistinctRecords;

    public SqlModifications getSqlModifications()
    {
        return this.sqlModifications;
    }

    public boolean useRobustPlan;

    public int maxRecordsToRead;

    public QueryOptions(Session session)
    {
    }

    /** Takes every option of the other options. */
    public void setFrom(QueryOptions queryOptions)
    {
        this.scrollableCursorRequired = queryOptions.scrollableCursorRequired;
        this.bookmarksRequired = queryOptions.bookmarksRequired;
        this.caseSensitiveStringData = queryOptions.caseSensitiveStringData;
        this.createCompositeRowset = queryOptions.createCompositeRowset;
        this.selectDistinctRecords = queryOptions.selectDistinctRecords;
        this.useRobustPlan = queryOptions.useRobustPlan;
        this.maxRecordsToRead = queryOptions.maxRecordsToRead;
        this.sqlModifications.getSQLModifications().clear();
        this.sqlModifications.getSQLModifications().addAll(queryOptions.sqlModifications.getSQLModifications());
    }

    public void saveObject(SaveState saveState)
    {
    }

    public void load(LoadState loadState, QueryArchiveReader archive)
    {
    }
}
