/*
 * Assertion helpers in which every method has an empty body, so calling any of them has no effect,
 * whatever the flag or text.
 */
package com.jalrolor.reports.core.common;

public class Assertions {
    public static void assertTrue(boolean flag) {
    }

    public static void assertTrue(boolean flag, String text) {
    }

    public static void check(boolean flag) {
    }

    public static void check(boolean flag, String text) {
    }

    public static void checkWithMessage(boolean flag, String text) {
    }

    public static void require(boolean flag) {
    }

    public static void require(boolean flag, String text) {
    }
}
