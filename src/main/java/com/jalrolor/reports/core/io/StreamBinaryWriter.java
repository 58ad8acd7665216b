package com.jalrolor.reports.core.io;

import com.jalrolor.reports.core.streams.MemoryStream;

public class StreamBinaryWriter extends BinaryWriter {
    public StreamBinaryWriter(MemoryStream stream, int version) {
        super(stream, version);
    }

    /**
     * Ends the records still open; the stream stays open for reading back.
     */
    public void finish() {
        flushRecords();
    }
}
