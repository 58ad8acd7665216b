package com.jalrolor.reports.core.io;

import java.io.InputStream;

public class StreamBinaryReader {
    private InputStream iStream;
    private int value;
    public StreamBinaryReader(InputStream iStream, int value) {
        this.iStream = iStream;
        this.value = value;
    }

    public void finish() {
    }

    public RecordTag readTag(TagBuffer tagBuffer) {
        return null;
    }
}
