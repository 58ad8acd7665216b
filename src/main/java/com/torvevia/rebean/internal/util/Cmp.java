package com.torvevia.rebean.internal.util;

/**
 * Comparisons that accept null.
 */
public final class Cmp {

    public static boolean equalsByReference(Object value, Object value2) { return false; } // TODO(cond)
}
