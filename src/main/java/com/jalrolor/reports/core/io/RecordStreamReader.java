package com.jalrolor.reports.core.io;

import java.io.InputStream;

public class RecordStreamReader {
    private InputStream savedStream;
    private int value;
    public RecordStreamReader(InputStream savedStream, int value) {
        this.savedStream = savedStream;
        this.value = value;
    }
}
