package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12CrossTabCell {

    public static class Summary {
        public V12Field getField() {
            return null;
        }
    }

    public Summary getSummary(int index) {
        return null;
    }

    public int getNSummaries() {
        return 0;
    }
}
