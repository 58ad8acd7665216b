package com.jalrolor.reports.common.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bytes written in memory, read back as a stream.
 */
public class MemoryStream extends ByteArrayOutputStream {
    public InputStream toStream() throws IOException {
        return new ByteArrayInputStream(toByteArray());
    }
}
