package com.torvevia.visualization.internal.util;

/**
 * String helpers of the visualization framework.
 */
public class Strings {

    /**
     * @return true for a null or empty text
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
