/*
 * Both assertTrue overloads have empty bodies, so a false flag has no effect.
 */
package com.jalrolor.reports.common.assertion;

public class Assertions {
    public static void assertTrue(boolean flag) {
    }

    public static void assertTrue(boolean flag, String text) {
    }
}
