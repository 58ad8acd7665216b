/*
 * Both queries, hasTop and hasBottom, always answer false here.
 */
package com.jalrolor.reports.core;

public class LineSpec {
    public boolean hasBottom() {
        return false;
    }

    public boolean hasTop() {
        return false;
    }
}
