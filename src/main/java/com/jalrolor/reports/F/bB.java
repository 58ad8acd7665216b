package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class bB extends V12Field {
    public com.jalrolor.reports.F.V12Field м() {
        return null;
    }
}
