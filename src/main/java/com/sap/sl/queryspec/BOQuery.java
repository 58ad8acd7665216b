package com.sap.sl.queryspec;

import java.util.List;
import org.eclipse.emf.ecore.EObject;

/**
 * A query of a query specification: its result objects, sorts and drill scope, and its
 * conditions; the condition part's tree joins the conditions that the query holds.
 */
public interface BOQuery extends EObject
{
    BOReqConditionPart getConditionPart();
    void setConditionPart(BOReqConditionPart conditionPart);
    List<ConditionTreeNode> getConditions();
    List<String> getContextIdentifiers();
    List<DrillScopeObject> getDrillScopeObjects();
    List<ResultObject> getResultObjects();
    List<SortObject> getSortObjects();
}
