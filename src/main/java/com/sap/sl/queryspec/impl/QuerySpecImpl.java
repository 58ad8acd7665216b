/*
 * The root of a query specification: the queries and grouping sets are contained lists, the query
 * tree and parameters single contained objects, and the script and version untyped values, all
 * kept as features of its model class.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.GroupingSet;
import com.sap.sl.queryspec.QueryParameters;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.QueryTreeNode;
import java.util.List;

/**
 * A query specification: its queries, the tree that combines them, its grouping sets, its
 * parameters, its custom script and its version.
 */
public class QuerySpecImpl extends QueryspecObject implements QuerySpec
{
    public QuerySpecImpl()
    {
        super(QueryspecModel.QUERY_SPEC);
    }

    public List<BOQuery> getQueries()
    {
        return list("queries");
    }

    public QueryTreeNode getQueriesTree()
    {
        return (QueryTreeNode) get("queriesTree");
    }

    public void setQueriesTree(QueryTreeNode queriesTree)
    {
        set("queriesTree", queriesTree);
    }

    public List<GroupingSet> getGroupingSets()
    {
        return list("groupingSets");
    }

    public QueryParameters getQueryParameters()
    {
        return (QueryParameters) get("queryParameters");
    }

    public void setQueryParameters(QueryParameters queryParameters)
    {
        set("queryParameters", queryParameters);
    }

    /**
     * Typed Object in the model, so any value is kept; the serializer writes it as its text and
     * reads that text back as a String.
     */
    public Object getCustomScript()
    {
        return get("customScript");
    }

    public void setCustomScript(Object customScript)
    {
        set("customScript", customScript);
    }

    public Object getVersion()
    {
        return get("version");
    }

    /**
     * Version is unsettable, so eUnset makes eIsSet false and the serializer leaves it out, which
     * setting it to null would not do.
     */
    public void unsetVersion()
    {
        eUnset(eClass().getEStructuralFeature("version"));
    }
}
