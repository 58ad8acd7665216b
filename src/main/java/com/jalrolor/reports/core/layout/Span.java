/*
 * A span whose start and end lookups return 0 for any value.
 */
package com.jalrolor.reports.core.layout;

public class Span {
    public int getEnd(int value) {
        return 0;
    }

    public int getStart(int value) {
        return 0;
    }
}
