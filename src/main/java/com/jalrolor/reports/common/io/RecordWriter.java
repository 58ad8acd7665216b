package com.jalrolor.reports.common.io;

/**
 * The writer of a report file's record streams, as the report objects that write records name it.
 */
public class RecordWriter extends com.jalrolor.reports.core.io.BinaryWriter {
    public RecordWriter() {
    }

    public RecordWriter(java.io.OutputStream stream, int version) {
        super(stream, version);
    }
}
