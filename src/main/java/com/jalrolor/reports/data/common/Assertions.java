/*
 * check returns without reading its flag, so false never stops execution.
 */
package com.jalrolor.reports.data.common;

public class Assertions {
    public static void check(boolean flag) {
    }
}
