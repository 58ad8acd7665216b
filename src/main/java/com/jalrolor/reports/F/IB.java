package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class IB {
    /**
     * An entry of the object; its item holds the field.
     */
    public static class _A {
        public _B getItem() {
            return null;
        }
    }

    public static class _B {
        public V12Field getField() {
            return null;
        }
    }

    public _A getEntry(int index) {
        return null;
    }

    public int getNEntries() {
        return 0;
    }
}
