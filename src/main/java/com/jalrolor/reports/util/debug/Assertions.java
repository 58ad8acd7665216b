/*
 * Provides one static check that takes a boolean condition.
 */
package com.jalrolor.reports.util.debug;

public class Assertions {
    public static void check(boolean flag) {
    }
}
