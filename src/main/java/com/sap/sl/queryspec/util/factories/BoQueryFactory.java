package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.impl.BOQueryImpl;
import com.sap.sl.queryspec.impl.BOReqConditionPartImpl;
import com.sap.sl.queryspec.impl.QueryDataNodeImpl;
import com.sap.sl.queryspec.impl.QuerySpecImpl;

/**
 * Creates the queries of query specifications.
 */
public class BoQueryFactory
{
    /**
     * A new query of the specification, with an empty condition part. A specification that had
     * no tree of queries gets the new query as its tree.
     */
    public static BOQuery createBoQuery(QuerySpec querySpec)
    {
        BOQueryImpl query = new BOQueryImpl();
        query.setConditionPart(new BOReqConditionPartImpl());
        querySpec.getQueries().add(query);
        if (querySpec.getQueriesTree() == null)
        {
            QueryDataNodeImpl dataNode = new QueryDataNodeImpl();
            dataNode.setBOQuery(query);
            ((QuerySpecImpl) querySpec).setQueriesTree(dataNode);
        }
        return query;
    }
}
