package com.jalrolor.reports.common.archive;

public class BinaryWriter {
    public void beginRecord(int value, int value2, int value3) {
    }

    public void endRecord() {
    }

    public void writeBoolean(boolean serverSortable) {
    }

    public void writeInt(int stateCount) {
    }

    public void writeShort(int flags) {
    }

    public void writeSignedInt(int recordLimit) {
    }

    public void writeString(String text) {
    }
}
