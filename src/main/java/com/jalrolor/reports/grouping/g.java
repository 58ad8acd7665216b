package com.jalrolor.reports.grouping;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class g {
    private g baseRange;
    public g(g baseRange) {
        this.baseRange = baseRange;
    }

    public int y() {
        return 0;
    }

    public boolean z() {
        return false;
    }

    public int ª() {
        return 0;
    }

    public int £() {
        return 0;
    }

    public boolean ¤() {
        return false;
    }

    public int ¥() {
        return 0;
    }
}
