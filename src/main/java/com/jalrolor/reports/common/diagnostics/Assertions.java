/*
 * Five check methods that take a flag and sometimes a text; each body is empty, so a false flag
 * passes without effect.
 */
package com.jalrolor.reports.common.diagnostics;

public class Assertions {
    public static void assertTrue(boolean flag) {
    }

    public static void check(boolean flag) {
    }

    public static void check(boolean flag, String text) {
    }

    public static void checkWithMessage(boolean flag, String text) {
    }

    public static void verify(boolean flag) {
    }
}
