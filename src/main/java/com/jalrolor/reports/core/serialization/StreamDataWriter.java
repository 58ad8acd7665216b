package com.jalrolor.reports.core.serialization;

import com.jalrolor.reports.core.io.ByteBufferOutputStream;

public class StreamDataWriter extends DataWriter {
    private ByteBufferOutputStream byteBuffer;
    private int value;
    public StreamDataWriter(ByteBufferOutputStream byteBuffer, int value) {
        this.byteBuffer = byteBuffer;
        this.value = value;
    }
}
