package com.jalrolor.reports.core.stream;

import java.io.InputStream;

public class MemoryStream {
    public void close() {
    }

    public InputStream toInputStream() {
        return null;
    }
}
