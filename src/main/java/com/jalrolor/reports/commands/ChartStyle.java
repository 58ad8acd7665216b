package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.ValueReader;

/**
 * The style of a chart as the chart engine keeps it: an opaque block of bytes, written with its
 * length first.
 */
public class ChartStyle
{
    private byte[] styleBytes = new byte[0];

    public byte[] getStyleBytes()
    {
        return this.styleBytes;
    }

    public void setStyleBytes(byte[] styleBytes)
    {
        this.styleBytes = styleBytes == null ? new byte[0] : styleBytes;
    }

    public void read(ValueReader reader) throws com.jalrolor.reports.core.io.SerializationException2
    {
        this.styleBytes = reader.readBytes(reader.readInt());
    }

    public void write(BinaryWriter writer)
    {
        writer.writeInt(this.styleBytes.length);
        writer.writeBytes(this.styleBytes);
    }
}
