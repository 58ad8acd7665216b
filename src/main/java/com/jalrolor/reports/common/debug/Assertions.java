/*
 * Four checks that take a flag and an optional text; every body is empty, so none ever throws.
 */
package com.jalrolor.reports.common.debug;

public class Assertions {
    public static void assertTrue(boolean flag) {
    }

    public static void assertTrue(boolean flag, String text) {
    }

    public static void check(boolean flag) {
    }

    public static void checkWithMessage(boolean flag, String text) {
    }
}
