package com.jalrolor.reports.common.io;

public class RecordReader extends com.jalrolor.reports.core.io.BinaryReader {
    /**
     * Enters the next record, whatever its type; the version is the one the caller reads.
     */
    public Object readHeader(RecordHeader recordHeader, int version) {
        return readHeader(recordHeader);
    }
}
