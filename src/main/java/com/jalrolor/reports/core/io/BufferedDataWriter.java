package com.jalrolor.reports.core.io;

import com.jalrolor.reports.core.stream.MemoryStream;

public class BufferedDataWriter extends DataWriter {
    private MemoryStream optional;
    private int value;
    public BufferedDataWriter(MemoryStream optional, int value) {
        this.optional = optional;
        this.value = value;
    }
}
