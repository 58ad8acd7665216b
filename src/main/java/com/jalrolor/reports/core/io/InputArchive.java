package com.jalrolor.reports.core.io;

public class InputArchive {
    public void close() {
    }

    public int getRemainingBytes() {
        return 0;
    }

    public boolean readBoolean() {
        return false;
    }

    public int readInt() {
        return 0;
    }

    public void readRecordHeader(int value, int value2, int value3) {
    }

    public short readShort() {
        return 0;
    }

    public void skipRestOfRecord() {
    }
}
