package com.jalrolor.reports.core.archive;

public class BinaryWriter {
    public void endRecord() {
    }

    public void writeBoolean(boolean hasDataSettings) {
    }

    public void writeInt16(int value) {
    }

    public void writeInt32(int index) {
    }

    public void writeRecordHeader(int value, int value2, int value3) {
    }

    public void writeString(String longName) {
    }
}
