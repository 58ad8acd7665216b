package com.sap.sl.core.emf.util;

import com.sap.sl.queryspec.QuerySpec;
import java.util.List;
import org.eclipse.emf.ecore.EObject;

public class EObjects
{
    public static List<EObject> descendants(QuerySpec querySpec) { return null; }
}
