/*
 * A single check method whose empty body ignores the flag it is given.
 */
package com.jalrolor.reports.core.diagnostics;

public class Assertions {
    public static void check(boolean flag) {
    }
}
