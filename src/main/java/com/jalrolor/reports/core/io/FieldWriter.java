package com.jalrolor.reports.core.io;

public class FieldWriter extends DataStreamWriter {
    public void endRecord() {
    }

    public void startRecord(int value, int value2, int value3) {
    }

    public void writeInt(int value) {
    }

}
