package com.jalrolor.reports.core.storage;

import java.io.IOException;
import java.io.InputStream;

/**
 * The bytes of a storage's stream, decompressed when the stream was stored compressed.
 */
public class StreamReader {
    private final InputStream in;

    StreamReader(InputStream in) {
        this.in = in;
    }

    InputStream stream() {
        return this.in;
    }

    public void close() throws IOException {
        this.in.close();
    }
}
