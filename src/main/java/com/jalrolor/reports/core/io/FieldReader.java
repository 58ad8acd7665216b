package com.jalrolor.reports.core.io;

public class FieldReader {
    public int bytesRemaining() {
        return 0;
    }

    public void nextRecord() {
    }

    public int readInt() {
        return 0;
    }

    public void readRecordHeader(int value, int value2, int value3) {
    }

    public short readShort() {
        return 0;
    }

    public String readString() {
        return null;
    }
}
