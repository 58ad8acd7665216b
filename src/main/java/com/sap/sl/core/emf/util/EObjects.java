package com.sap.sl.core.emf.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

/**
 * Helpers on EMF model objects.
 */
public class EObjects
{
    /**
     * Every object contained in the given one, directly or not, in tree order.
     */
    public static List<EObject> descendants(EObject root)
    {
        List<EObject> descendants = new ArrayList<EObject>();
        for (TreeIterator<EObject> it = root.eAllContents(); it.hasNext();) {
            descendants.add(it.next());
        }
        return descendants;
    }
}
