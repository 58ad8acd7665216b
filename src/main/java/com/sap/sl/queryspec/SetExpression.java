package com.sap.sl.queryspec;

import org.eclipse.emf.ecore.EObject;

/**
 * A set of members that a member selection includes, or excludes.
 */
public interface SetExpression extends EObject
{
    boolean isExcluded();
    void setExcluded(boolean excluded);
}
