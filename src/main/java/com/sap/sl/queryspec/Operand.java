package com.sap.sl.queryspec;

import org.eclipse.emf.ecore.EObject;

/**
 * An operand of a comparison condition.
 */
public interface Operand extends EObject
{
}
