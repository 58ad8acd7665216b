package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class EH extends hA {
    public com.jalrolor.reports.F.DH M(int value, int value2) {
        return null;
    }

    public com.jalrolor.reports.F.tE Ô(int i) {
        return null;
    }

    public com.jalrolor.reports.F.tE Ø(int i) {
        return null;
    }

    public Object ä() {
        return null;
    }

    public Object ƥ() {
        return null;
    }

    public Object Ʀ() {
        return null;
    }

    public Object ƨ() {
        return null;
    }
}
