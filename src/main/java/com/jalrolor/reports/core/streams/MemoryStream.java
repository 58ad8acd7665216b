package com.jalrolor.reports.core.streams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bytes written in memory, read back as a stream.
 */
public class MemoryStream extends ByteArrayOutputStream {
    public InputStream openInputStream() throws IOException {
        return new ByteArrayInputStream(toByteArray());
    }
}
