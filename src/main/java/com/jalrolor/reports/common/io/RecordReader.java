package com.jalrolor.reports.common.io;

public class RecordReader extends com.jalrolor.reports.core.io.BinaryReader {
    public RecordReader() {
    }

    public RecordReader(java.io.InputStream stream, int version) {
        super(stream, version);
    }

    /**
     * Enters the next record, whatever its type, and tells its header; the version is the one the
     * caller reads.
     */
    public com.jalrolor.reports.core.io.RecordHeader readHeader(com.jalrolor.reports.core.io.RecordHeader recordHeader, int version) {
        return read(recordHeader);
    }
}
