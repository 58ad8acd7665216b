package com.dranetor.reports.dsl;

import com.sap.sl.queryspec.QuerySpec;

/**
 * The dslquery info of the report engine.
 */
public class DSLQueryInfo
{
    private QuerySpec userQuerySpec;

    public QuerySpec getUserQuerySpec()
    {
        return userQuerySpec;
    }

    public void setUserQuerySpec(QuerySpec querySpec)
    {
        this.userQuerySpec = querySpec;
    }

    public int hasUserQuerySpec()
    {
        return userQuerySpec;
    }

    public DSLQueryOptions getQueryOptions()
    {
        return null;
    }
}
