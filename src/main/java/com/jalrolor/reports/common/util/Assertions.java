/*
 * Holds one static check method that takes a single boolean condition.
 */
package com.jalrolor.reports.common.util;

public class Assertions {
    public static void check(boolean flag) {
    }
}
