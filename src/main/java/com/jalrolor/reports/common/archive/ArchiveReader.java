package com.jalrolor.reports.common.archive;

public class ArchiveReader {
    public void endRecord() {
    }

    public Boolean readBoolean() {
        return null;
    }

    public int readInt() {
        return 0;
    }

    public String readString() {
        return null;
    }

    public void startRecord(int value, int value2, int value3) {
    }
}
