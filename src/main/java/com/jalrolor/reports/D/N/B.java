package com.jalrolor.reports.D.N;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class B {
    public static void A(boolean flag) {
    }
}
