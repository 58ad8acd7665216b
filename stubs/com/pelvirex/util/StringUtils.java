package com.pelvirex.util;

/**
 * Stands in for the collector's utilities that the plugin uses.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrWhitespace(String value) {
        return value == null || value.trim().isEmpty();
    }
}
