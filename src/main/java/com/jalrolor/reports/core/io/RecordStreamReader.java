package com.jalrolor.reports.core.io;

import java.io.InputStream;

public class RecordStreamReader extends BinaryReader {
    public RecordStreamReader(InputStream stream, int version) {
        super(stream, version);
    }
}
