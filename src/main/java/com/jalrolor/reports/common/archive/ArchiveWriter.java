package com.jalrolor.reports.common.archive;

public class ArchiveWriter {
    public void endRecord() {
    }

    public void startRecord(int value, int value2, int value3) {
    }

    public void writeBoolean(boolean flag) {
    }

    public void writeInt(int index) {
    }

    public void writeString(String name) {
    }
}
