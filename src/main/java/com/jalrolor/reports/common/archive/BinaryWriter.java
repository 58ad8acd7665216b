/*
 * A core binary writer with a default and a stream-and-version constructor, adding nothing else.
 */
package com.jalrolor.reports.common.archive;

import java.io.OutputStream;

public class BinaryWriter extends com.jalrolor.reports.core.io.BinaryWriter {
    public BinaryWriter() {
    }

    public BinaryWriter(OutputStream stream, int version) {
        super(stream, version);
    }
}
