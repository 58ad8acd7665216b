package com.jalrolor.reports.core.util;

import java.io.InputStream;

public class BufferOutputStream {
    public void close() {
    }

    public InputStream toInputStream() {
        return null;
    }
}
