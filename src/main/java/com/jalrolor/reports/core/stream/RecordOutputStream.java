package com.jalrolor.reports.core.stream;

public class RecordOutputStream {
    public void writeBoolean(boolean isNull) {
    }

    public void writeInt16(int value) {
    }

    public void writeInt32(int index) {
    }
}
