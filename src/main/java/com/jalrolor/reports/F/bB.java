package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class bB extends jG {
    public com.jalrolor.reports.F.jG м() {
        return null;
    }
}
