package com.sap.sl.queryspec;

import java.util.List;
import org.eclipse.emf.common.util.TreeIterator;

public interface QuerySpec
{
    TreeIterator eAllContents();
    Object getCustomScript();
    Object getGroupingSets();
    List<BOQuery> getQueries();
    QueryTreeNode getQueriesTree();
    Object getQueryParameters();
    Object getVersion();
    void unsetVersion();
    List<BOQuery> getQueries();
    void setCustomScript(Object customScript);
}
