package com.jalrolor.reports.core.io;

import java.io.InputStream;

public class ByteBufferOutputStream {
    public void close() {
    }

    public InputStream toInputStream() {
        return null;
    }
}
