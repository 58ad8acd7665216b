package com.torvevia.sdk.core.server.internal.markup.xml.impl;

/**
 * String helpers.
 */
public final class Strings
{
    private Strings()
    {
    }

    /**
     * @return true for null and for the empty string
     */
    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }
}
