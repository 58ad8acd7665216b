package com.jalrolor.reports.core.serialization;

import com.jalrolor.reports.core.streams.OutputBuffer;

public class RecordWriter {
    private OutputBuffer os;
    private int value;
    public RecordWriter(OutputBuffer os, int value) {
        this.os = os;
        this.value = value;
    }
}
