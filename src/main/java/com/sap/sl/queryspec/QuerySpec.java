package com.sap.sl.queryspec;

import java.util.List;
import org.eclipse.emf.ecore.EObject;

/**
 * The specification of what a data provider asks its data source: its queries, the tree that
 * combines them, its grouping sets and its parameters.
 */
public interface QuerySpec extends EObject
{
    Object getCustomScript();
    void setCustomScript(Object customScript);
    List<GroupingSet> getGroupingSets();
    List<BOQuery> getQueries();
    QueryTreeNode getQueriesTree();
    QueryParameters getQueryParameters();
    void setQueryParameters(QueryParameters queryParameters);
    Object getVersion();
    void unsetVersion();
}
