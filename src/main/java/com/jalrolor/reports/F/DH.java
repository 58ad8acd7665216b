package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class DH {

    public static class _A {
        public V12Field Ğ() {
            return null;
        }
    }

    public _A E(int index) {
        return null;
    }

    public int L() {
        return 0;
    }
}
