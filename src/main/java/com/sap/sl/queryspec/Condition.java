package com.sap.sl.queryspec;

import org.eclipse.emf.ecore.EObject;

/**
 * A condition of a query on one item (a result object), given by its identifier and name.
 */
public interface Condition extends EObject
{
    ConditionType getConditionType();
    String getItemIdentifier();
    String getItemName();
}
