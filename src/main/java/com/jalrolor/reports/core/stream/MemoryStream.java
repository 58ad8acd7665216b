package com.jalrolor.reports.core.stream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Bytes written in memory, read back as a stream.
 */
public class MemoryStream extends ByteArrayOutputStream {
    public InputStream toInputStream() {
        return new ByteArrayInputStream(toByteArray());
    }
}
