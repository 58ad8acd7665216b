package com.sap.sl.core.emf.util;

import java.util.Iterator;

/**
 * Helpers on iterables.
 */
public class Iterables
{
    /**
     * Some element of the iterable, here its first one, or null when it has none.
     */
    public static <T> T anyOrNull(Iterable<T> iterable)
    {
        Iterator<T> it = iterable.iterator();
        return it.hasNext() ? it.next() : null;
    }
}
