package com.jalrolor.reports.common.io;

public class RecordReader {
    public int bytesLeft() {
        return 0;
    }

    public void endRecord() {
    }

    public void expectRecord(int value, int value2, int value3) {
    }

    public boolean readBoolean() {
        return false;
    }

    public Object readHeader(RecordHeader recordHeader, int value) {
        return null;
    }

    public int readInt() {
        return 0;
    }
}
