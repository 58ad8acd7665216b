/*
 * A core binary reader whose record-header read returns this package's header type: it reads
 * through the core reader and copies the type, version and length across.
 */
package com.jalrolor.reports.common.archive;

import java.io.InputStream;

public class BinaryReader extends com.jalrolor.reports.core.io.BinaryReader {
    public BinaryReader() {
    }

    public BinaryReader(byte[] data, int version) {
        super(data, version);
    }

    public BinaryReader(InputStream stream, int version) {
        super(stream, version);
    }

    @Override
    public RecordHeader readRecordHeader(int recordType, int version, int mode) {
        // A new header of the archive type is needed because the core read returns the core type.
        final RecordHeader header = new RecordHeader();
        final com.jalrolor.reports.core.io.RecordHeader read = super.readRecordHeader(recordType, version, mode);
        header.recordType = read.recordType;
        header.version = read.version;
        header.length = read.length;
        return header;
    }
}
