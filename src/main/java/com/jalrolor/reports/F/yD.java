package com.jalrolor.reports.F;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class yD {
    public com.jalrolor.reports.F.DE G(int i) {
        return null;
    }

    public int I() {
        return 0;
    }
}
