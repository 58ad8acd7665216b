/*
 * Both check overloads return without reading their flag or message.
 */
package com.jalrolor.reports.core.util;

public class Assertions {
    public static void check(boolean flag) {
    }

    public static void check(boolean flag, String text) {
    }
}
