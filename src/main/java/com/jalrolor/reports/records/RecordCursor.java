/*
 * Holds an integer offset set through setOffset, with no getter.
 */
package com.jalrolor.reports.records;

public class RecordCursor {
    private int offset;
    public void setOffset(int offset) {
        this.offset = offset;
    }
}
