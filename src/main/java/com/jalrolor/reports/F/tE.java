package com.jalrolor.reports.F;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class tE {
    public com.jalrolor.reports.F.QF ڍ() {
        return null;
    }

    public com.jalrolor.reports.F.RC ڡ() {
        return null;
    }

    public jG ڥ() {
        return null;
    }
}
