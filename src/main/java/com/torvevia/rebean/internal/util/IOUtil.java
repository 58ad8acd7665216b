package com.torvevia.rebean.internal.util;

/**
 * Stream helpers.
 */
public final class IOUtil {

    public static Object closeQuietly(Object value) { return null; } // TODO(?void,ARG)

    public static Object copy(Object value, Object value2) { return null; } // TODO(?void,ARG)
}
