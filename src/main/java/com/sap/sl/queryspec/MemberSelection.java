package com.sap.sl.queryspec;

import java.util.List;
import org.eclipse.emf.ecore.EObject;

/**
 * The members of a hierarchy that a result object selects: the set expressions that include
 * or exclude them.
 */
public interface MemberSelection extends EObject
{
    String getHierarchyIdentifier();
    void setHierarchyIdentifier(String hierarchyIdentifier);
    String getDimensionIdentifier();
    List<SetExpression> getSetExpressions();
}
