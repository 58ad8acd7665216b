/*
 * A data writer that targets an in-memory stream and passes the format version through.
 */
package com.jalrolor.reports.common.serialization;

import com.jalrolor.reports.common.io.MemoryStream;

public class BufferedDataWriter extends DataWriter {
    public BufferedDataWriter(MemoryStream memoryStream, int version) {
        super(memoryStream, version);
    }
}
