/*
 * The serialization package's data writer, which passes its stream and version to the io
 * DataWriter.
 */
package com.jalrolor.reports.core.serialization;

import java.io.OutputStream;

public class DataWriter extends com.jalrolor.reports.core.io.DataWriter {
    public DataWriter() {
    }

    public DataWriter(OutputStream stream, int version) {
        super(stream, version);
    }
}
