package com.sap.sl.dictionary;

import java.util.List;

public interface DimensionExpression extends DPExpression
{
    List<? extends DPExpression> getAttributes();
    List<HierarchyExpression> getHierarchies();
}
