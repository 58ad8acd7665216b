package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12TopN {
    public int C() {
        return 0;
    }

    public boolean F() {
        return false;
    }

    public double H() {
        return 0.0;
    }
}
