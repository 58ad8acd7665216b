package com.jalrolor.reports.core.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Reads the values of a report stream as {@link ValueReader} reads them.
 */
public class InputStreamReader2 extends ValueReader implements com.jalrolor.reports.core.archive.InputStreamReader2, ReportDataReader {
    protected InputStreamReader2() {
    }

    public InputStreamReader2(byte[] data, int version) {
        super(data, version);
    }

    public InputStreamReader2(InputStream contentStream, int version) {
        super(contentStream, version);
    }

    /**
     * Reads the class name that a saved state begins with.
     */
    public void beginRead() {
        readString();
    }

    public void open() {
    }

    public void close() {
        try {
            closeStream();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
