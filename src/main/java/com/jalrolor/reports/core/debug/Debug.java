/*
 * Two assertTrue overloads, both with empty bodies, so neither has any effect.
 */
package com.jalrolor.reports.core.debug;

public class Debug {
    public static void assertTrue(boolean flag) {
    }

    public static void assertTrue(boolean flag, String text) {
    }
}
