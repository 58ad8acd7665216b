package com.jalrolor.reports.E;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class CA {
    public int A() {
        return 0;
    }

    public com.jalrolor.reports.F.hA C() {
        return null;
    }
}
