package com.sap.sl.queryspec;

import org.eclipse.emf.ecore.EObject;

/**
 * The settings of a query specification that apply to all its queries.
 */
public interface QueryParameters extends EObject
{
    SamplingMode getSamplingMode();
}
