package com.jalrolor.reports.D.N;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12Assert {
    public static void check(boolean condition) {
    }
}
