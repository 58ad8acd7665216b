package com.jalrolor.reports.core;

import com.jalrolor.reports.common.ExtraData;
import com.jalrolor.reports.core.io.BinaryWriter;

/**
 * The style of an object's border, kept as the bytes it was given in and saved as extra data.
 */
public class BorderStyle implements ExtraData {
    private final byte[] data;

    public BorderStyle(byte[] data) {
        this.data = data == null ? new byte[0] : data.clone();
    }

    public void write(BinaryWriter writer) {
        writer.writeInt(this.data.length);
        writer.writeBytes(this.data);
    }
}
