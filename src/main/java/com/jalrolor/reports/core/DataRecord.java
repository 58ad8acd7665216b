package com.jalrolor.reports.core;

/**
 * The record of one of a report's default fonts as new objects take it: the height, in twips, of
 * a line in the font.
 */
public class DataRecord {
    private final int height;

    public DataRecord(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }
}
