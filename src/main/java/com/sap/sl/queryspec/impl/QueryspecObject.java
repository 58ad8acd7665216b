package com.sap.sl.queryspec.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Base of the objects of the query specification model: each keeps the values of the features
 * of its model class, by feature name.
 */
abstract class QueryspecObject extends DynamicEObjectImpl
{
    QueryspecObject(EClass eClass)
    {
        super(eClass);
    }

    final Object get(String featureName)
    {
        return eGet(eClass().getEStructuralFeature(featureName));
    }

    final void set(String featureName, Object value)
    {
        eSet(eClass().getEStructuralFeature(featureName), value);
    }

    @SuppressWarnings("unchecked")
    final <T> EList<T> list(String featureName)
    {
        return (EList<T>) get(featureName);
    }
}
