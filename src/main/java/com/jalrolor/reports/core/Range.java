/*
 * Holds start and end twice: private copies plus public fields, equal at construction.
 */
package com.jalrolor.reports.core;

public class Range {
    private int rangeStart;
    private int rangeEnd;
    public int end;

    public int start;

    public Range(int rangeStart, int rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.start = rangeStart;
        this.end = rangeEnd;
    }
}
