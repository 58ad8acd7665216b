package com.jalrolor.reports.core.io;

import com.jalrolor.reports.core.util.BufferOutputStream;

public class RecordStreamWriter {
    private BufferOutputStream b;
    private int value;
    public RecordStreamWriter(BufferOutputStream b, int value) {
        this.b = b;
        this.value = value;
    }

    public void finish() {
    }
}
