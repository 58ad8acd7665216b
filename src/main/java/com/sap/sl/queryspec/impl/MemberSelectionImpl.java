/*
 * Ties a hierarchy and a dimension, both by identifier, to the set expressions that pick members;
 * the dimension can be read but has no setter here.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.MemberSelection;
import com.sap.sl.queryspec.SetExpression;
import java.util.List;

/**
 * The members of a hierarchy that a result object selects.
 */
public class MemberSelectionImpl extends QueryspecObject implements MemberSelection
{
    public MemberSelectionImpl()
    {
        super(QueryspecModel.MEMBER_SELECTION);
    }

    public String getHierarchyIdentifier()
    {
        return (String) get("hierarchyIdentifier");
    }

    public void setHierarchyIdentifier(String hierarchyIdentifier)
    {
        set("hierarchyIdentifier", hierarchyIdentifier);
    }

    public String getDimensionIdentifier()
    {
        return (String) get("dimensionIdentifier");
    }

    /**
     * The expressions are contained, so each belongs to one selection; the live list keeps
     * insertion order, which the serializer writes as is.
     */
    public List<SetExpression> getSetExpressions()
    {
        return list("setExpressions");
    }
}
