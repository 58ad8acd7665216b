package com.jalrolor.reports.common;

/**
 * The engine's internal checks: a false condition is a fault of the engine, reported as an
 * AssertionError when Java assertions are on (-ea) and skipped otherwise.
 */
public class Assertions {
    public static void check(boolean flag) {
        assert flag;
    }

    public static void check(boolean flag, String text) {
        assert flag : text;
    }
}
