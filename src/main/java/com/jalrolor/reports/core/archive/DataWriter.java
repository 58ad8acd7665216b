package com.jalrolor.reports.core.archive;

public class DataWriter {
    public void writeBoolean(boolean isNull) {
    }

    public void writeInt16(int value) {
    }

    public void writeInt32(int index) {
    }
}
