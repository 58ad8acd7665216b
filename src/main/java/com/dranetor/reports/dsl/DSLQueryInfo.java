package com.dranetor.reports.dsl;

import com.dranetor.reports.queryengine.QueryInfo;
import com.dranetor.reports.queryengine.QueryOptions;
import com.sap.sl.queryspec.QuerySpec;

/**
 * The dslquery info of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DSLQueryInfo extends QueryInfo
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

    public QueryOptions getQueryOptions()
    {
        return null;
    }
}
