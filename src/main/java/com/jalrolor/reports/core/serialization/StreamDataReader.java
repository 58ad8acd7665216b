package com.jalrolor.reports.core.serialization;

import java.io.InputStream;

public class StreamDataReader extends InputStreamReader2 {
    private InputStream stream;
    private int value;
    public StreamDataReader(InputStream stream, int value) {
        this.stream = stream;
        this.value = value;
    }
}
