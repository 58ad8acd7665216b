package com.jalrolor.reports.core.io;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Writes the values of a report stream as {@link InputStreamReader2} reads them; it writes as
 * BinaryWriter does, under the name the callers that write plain values use.
 */
public class DataWriter extends BinaryWriter {

    public DataWriter() {
        this(new ByteArrayOutputStream(), 0);
    }

    public DataWriter(OutputStream stream, int version) {
        super(stream, version);
    }
}
