package com.torvevia.rebean.internal.util;

/**
 * Comparisons that accept null.
 */
public final class Cmp
{
    private Cmp()
    {
    }

    /**
     * @return true when both are null or the first equals the second
     */
    public static boolean equals(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * @return true when both are the same object, or both null
     */
    public static boolean equalsByReference(Object a, Object b)
    {
        return a == b;
    }
}
