package com.sap.sl.queryspec;

import org.eclipse.emf.ecore.EObject;

/**
 * A sort of a query on one object, by its identifier and name.
 */
public interface SortObject extends EObject
{
    String getIdentifier();
    String getName();
    SortType getSortType();
}
