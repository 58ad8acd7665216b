package com.jalrolor.reports.core.io;

import com.jalrolor.reports.core.util.BufferOutputStream;

public class RecordStreamWriter extends DataWriter {
    public RecordStreamWriter(BufferOutputStream stream, int version) {
        super(stream, version);
    }

    /**
     * Ends the records still open; the stream stays open for reading back.
     */
    public void finish() {
        flushRecords();
    }
}
