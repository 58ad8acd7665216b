/*
 * Stores each part of a query in the base QueryspecObject under a fixed feature name: the getters
 * read it with get or list, and setConditionPart writes it with set. The names are plain strings,
 * so the compiler cannot catch a misspelt one, and getConditionPart and setConditionPart must use
 * the same string.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.BOReqConditionPart;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.queryspec.DrillScopeObject;
import com.sap.sl.queryspec.ResultObject;
import com.sap.sl.queryspec.SortObject;
import java.util.List;

/**
 * A query: its result objects, sorts, drill scope and contexts, the condition nodes it holds
 * and the condition part whose tree joins them.
 */
public class BOQueryImpl extends QueryspecObject implements BOQuery
{
    public BOQueryImpl()
    {
        super(QueryspecModel.BO_QUERY);
    }

    public BOReqConditionPart getConditionPart()
    {
        // The cast throws ClassCastException if another type was stored under this name; a null
        // passes through as null.
        return (BOReqConditionPart) get("conditionPart");
    }

    public void setConditionPart(BOReqConditionPart conditionPart)
    {
        set("conditionPart", conditionPart);
    }

    public List<ConditionTreeNode> getConditions()
    {
        return list("conditions");
    }

    public List<String> getContextIdentifiers()
    {
        return list("contextIdentifiers");
    }

    public List<DrillScopeObject> getDrillScopeObjects()
    {
        return list("drillScopeObjects");
    }

    public List<ResultObject> getResultObjects()
    {
        return list("resultObjects");
    }

    public List<SortObject> getSortObjects()
    {
        return list("sortObjects");
    }
}
