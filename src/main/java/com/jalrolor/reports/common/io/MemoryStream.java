package com.jalrolor.reports.common.io;

import java.io.InputStream;

public class MemoryStream {
    public void close() {
    }

    public InputStream toStream() {
        return null;
    }
}
