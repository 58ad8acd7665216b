package com.sap.sl.queryspec;

import org.eclipse.emf.ecore.EObject;
import java.util.List;
import org.eclipse.emf.common.util.TreeIterator;

public interface QuerySpec extends EObject
{
    TreeIterator eAllContents();
    Object getCustomScript();
    List<GroupingSet> getGroupingSets();
    List<BOQuery> getQueries();
    QueryTreeNode getQueriesTree();
    QueryParameters getQueryParameters();
    void setQueryParameters(QueryParameters queryParameters);
    Object getVersion();
    void unsetVersion();
    void setCustomScript(Object customScript);
}
