/*
 * A DataWriter over a MemoryStream, writing at the given format version.
 */
package com.jalrolor.reports.core.io;

import com.jalrolor.reports.core.stream.MemoryStream;

public class BufferedDataWriter extends DataWriter {
    public BufferedDataWriter(MemoryStream stream, int version) {
        super(stream, version);
    }
}
