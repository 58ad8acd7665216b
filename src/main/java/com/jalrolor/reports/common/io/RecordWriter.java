package com.jalrolor.reports.common.io;

public class RecordWriter {
    public void endRecord() {
    }

    public void startRecord(int value, int value2, int value3) {
    }

    public void writeBoolean(boolean flag) {
    }

    public void writeInt(int gridStyle) {
    }
}
