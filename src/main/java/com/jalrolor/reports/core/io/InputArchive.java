package com.jalrolor.reports.core.io;

import java.io.InputStream;

/**
 * The archive the data sources and the report state are read from.
 */
public class InputArchive extends com.jalrolor.reports.common.archive.BinaryReader {
    public InputArchive() {
    }

    public InputArchive(InputStream stream, int version) {
        super(stream, version);
    }
}
