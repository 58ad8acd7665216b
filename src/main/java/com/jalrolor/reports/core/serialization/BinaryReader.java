/*
 * A binary reader that hands its stream and format version to the common RecordReader.
 */
package com.jalrolor.reports.core.serialization;

import java.io.InputStream;

public class BinaryReader extends com.jalrolor.reports.common.io.RecordReader {
    public BinaryReader() {
    }

    public BinaryReader(InputStream stream, int version) {
        super(stream, version);
    }
}
