package com.jalrolor.reports.core.io;

public class OutputArchive {
    public void close() {
    }

    public void endRecord() {
    }

    public void startRecord(int value, int value2, int value3) {
    }

    public void writeBoolean(boolean b) {
    }

    public void writeInt(int f) {
    }
}
