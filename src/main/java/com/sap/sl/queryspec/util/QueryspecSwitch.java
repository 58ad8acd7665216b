package com.sap.sl.queryspec.util;

import org.eclipse.emf.ecore.EObject;

public class QueryspecSwitch<T>
{
    public T defaultCase(EObject object) { return null; }
}
