package com.jalrolor.reports.F;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class $G {
    public Object à() {
        return null;
    }

    public com.jalrolor.reports.F.VF ŝ() {
        return null;
    }

    public Object ť() {
        return null;
    }
}
