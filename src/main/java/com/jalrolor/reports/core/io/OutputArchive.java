package com.jalrolor.reports.core.io;

import java.io.OutputStream;

/**
 * The archive the data sources and the report state are written to.
 */
public class OutputArchive extends com.jalrolor.reports.common.archive.BinaryWriter {
    public OutputArchive() {
    }

    public OutputArchive(OutputStream stream, int version) {
        super(stream, version);
    }
}
