package com.jalrolor.reports.core.serialization;

public class BinaryReader extends com.jalrolor.reports.core.io.BinaryReader {

    public int bytesLeft() {
        return 0;
    }

    public int readFlags() {
        return 0;
    }

    public RecordInfo readRecord(RecordHeader recordHeader, int value) {
        return null;
    }

    public int readWord() {
        return 0;
    }

    public void skipTo(int value) {
    }

}
