package com.jalrolor.reports.core.io;

public class FieldReader extends BinaryReader {
    /**
     * Leaves the record being read, for the next one.
     */
    public void nextRecord() {
        endRecord();
    }
}
