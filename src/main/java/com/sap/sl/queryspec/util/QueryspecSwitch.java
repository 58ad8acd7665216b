package com.sap.sl.queryspec.util;

import org.eclipse.emf.ecore.EObject;

/**
 * Dispatches a query specification object to the case for its type; no case is declared here,
 * so every object goes to defaultCase.
 */
public class QueryspecSwitch<T>
{
    public T doSwitch(EObject object)
    {
        return defaultCase(object);
    }

    public T defaultCase(EObject object)
    {
        return null;
    }
}
