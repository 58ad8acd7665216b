package com.jalrolor.reports.core.streams;

import java.io.InputStream;

public class MemoryStream {
    public void close() {
    }

    public InputStream openInputStream() {
        return null;
    }
}
