package com.dranetor.reports.dsl;

import com.sap.sl.queryspec.QuerySpec;
import com.torvevia.reports.datamodel.QueryInfo;

/**
 * The query that a DSL connection keeps for a report: the user's query specification, and the
 * query options that requests update and later queries read.
 */
public class DSLQueryInfo extends QueryInfo
{
    private QuerySpec userQuerySpec;

    private final DSLQueryOptions queryOptions = new DSLQueryOptions();

    public QuerySpec getUserQuerySpec()
    {
        return userQuerySpec;
    }

    public void setUserQuerySpec(QuerySpec querySpec)
    {
        this.userQuerySpec = querySpec;
    }

    public boolean hasUserQuerySpec()
    {
        return userQuerySpec != null;
    }

    public DSLQueryOptions getQueryOptions()
    {
        return queryOptions;
    }
}
