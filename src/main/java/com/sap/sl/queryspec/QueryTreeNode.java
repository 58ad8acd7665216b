package com.sap.sl.queryspec;

import org.eclipse.emf.ecore.EObject;

/**
 * A node of the tree that combines the queries of a query specification.
 */
public interface QueryTreeNode extends EObject
{
}
