package com.sap.sl.core.emf.util;

/**
 * Checks on object references.
 */
public class Objects
{
    /**
     * The value itself; a null value throws NullPointerException.
     */
    public static <T> T nonNullOrThrow(T value)
    {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
