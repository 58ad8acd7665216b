package com.jalrolor.reports.core.io;

import java.io.InputStream;

public class StreamBinaryReader extends BinaryReader {
    public StreamBinaryReader(InputStream stream, int version) {
        super(stream, version);
    }

    /**
     * Done with reading; the stream is closed by its owner.
     */
    public void finish() {
    }

    /**
     * Enters the next record and tells its type.
     */
    public RecordTag readTag(TagBuffer tagBuffer) {
        final RecordTag tag = new RecordTag();
        tag.tagId = read(new RecordHeader()).recordType;
        return tag;
    }
}
