package com.sap.sl.util;

import java.util.Objects;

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
        return Objects.equals(a, b);
    }
}
