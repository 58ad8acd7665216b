package com.jalrolor.reports.F;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class $G implements hA {

    public String getName() {
        return null;
    }

    public static class _A {
        public HA ¥() {
            return null;
        }
    }

    public com.jalrolor.reports.F.VF ŝ() {
        return null;
    }

    public _A ť() {
        return null;
    }
}
