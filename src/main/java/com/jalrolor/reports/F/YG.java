package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class YG extends vB {
    public static class _A {
        public boolean ĵ() {
            return false;
        }
    }

    public boolean Ҵ() {
        return false;
    }

    public boolean Ӈ() {
        return false;
    }

    public boolean Ӑ() {
        return false;
    }

    public boolean ө() {
        return false;
    }

    public _A Թ() {
        return null;
    }
}
