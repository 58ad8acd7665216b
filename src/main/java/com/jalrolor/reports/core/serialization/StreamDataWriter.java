/*
 * A data writer into a ByteBufferOutputStream, whose bytes can then be read back through
 * toInputStream.
 */
package com.jalrolor.reports.core.serialization;

import com.jalrolor.reports.core.io.ByteBufferOutputStream;

public class StreamDataWriter extends DataWriter {
    public StreamDataWriter(ByteBufferOutputStream byteBuffer, int version) {
        super(byteBuffer, version);
    }
}
