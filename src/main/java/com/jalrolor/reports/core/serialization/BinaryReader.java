package com.jalrolor.reports.core.serialization;

import java.io.InputStream;

public class BinaryReader extends com.jalrolor.reports.core.io.BinaryReader {
    public BinaryReader() {
    }

    public BinaryReader(InputStream stream, int version) {
        super(stream, version);
    }
}
