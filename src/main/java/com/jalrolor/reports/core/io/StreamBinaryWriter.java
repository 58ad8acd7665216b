package com.jalrolor.reports.core.io;

import com.jalrolor.reports.core.streams.MemoryStream;

public class StreamBinaryWriter {
    private MemoryStream array;
    private int value;
    public StreamBinaryWriter(MemoryStream array, int value) {
        this.array = array;
        this.value = value;
    }

    public void finish() {
    }
}
