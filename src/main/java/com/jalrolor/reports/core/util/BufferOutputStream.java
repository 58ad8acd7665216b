package com.jalrolor.reports.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bytes written in memory, read back as a stream.
 */
public class BufferOutputStream extends ByteArrayOutputStream {
    public InputStream toInputStream() throws IOException {
        return new ByteArrayInputStream(toByteArray());
    }
}
