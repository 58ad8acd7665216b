package com.sap.sl.queryspec;

import org.eclipse.emf.ecore.EObject;

/**
 * An object of the data source that a query's drill scope adds, by its identifier.
 */
public interface DrillScopeObject extends EObject
{
    String getIdentifier();
}
