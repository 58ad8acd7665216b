package com.sap.sl.queryspec;

import java.util.List;

public interface BOQuery
{
    BOReqConditionPart getConditionPart();
    List<ConditionTreeNode> getConditions();
    Object getContextIdentifiers();
    List<DrillScopeObject> getDrillScopeObjects();
    List<ResultObject> getResultObjects();
    List<SortObject> getSortObjects();
    void setConditionPart(Object conditionPart);
}
