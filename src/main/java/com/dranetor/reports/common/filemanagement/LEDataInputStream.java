/*
 * Reads little-endian values from the wrapped stream one byte at a time. Every multi-byte read is
 * built on readByte, which turns end of stream into an EOFException, so a read either returns a
 * whole value or fails.
 */
package com.dranetor.reports.common.filemanagement;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads values stored in the little-endian order from a stream.
 */
public class LEDataInputStream extends FilterInputStream implements ILEInput
{
    public LEDataInputStream(InputStream in)
    {
        super(in);
    }

    private int readByte() throws IOException
    {
        int b = this.in.read();
        if (b < 0)
        {
            throw new EOFException();
        }
        return b;
    }

    public boolean readBoolean() throws IOException
    {
        return readByte() != 0;
    }

    public short readShort() throws IOException
    {
        // The cast keeps only the low 16 bits, so the bytes FF FF give -1 instead of 65535.
        return (short) readUnsignedShort();
    }

    public int readUnsignedShort() throws IOException
    {
        int lo = readByte();
        // The low byte comes first in the stream; Java evaluates left to right, so the bytes 0x34
        // then 0x12 give 0x1234.
        return lo | (readByte() << 8);
    }

    public int readInt() throws IOException
    {
        int lo = readUnsignedShort();
        // Two unsigned halves are joined, low half first; the bytes 78 56 34 12 give 0x12345678.
        return lo | (readUnsignedShort() << 16);
    }

    public void readFully(byte[] buffer) throws IOException
    {
        int done = 0;
        while (done < buffer.length)
        {
            // A read may return fewer bytes than asked, so the loop continues from where it
            // stopped until the buffer is full.
            int n = this.in.read(buffer, done, buffer.length - done);
            if (n < 0)
            {
                throw new EOFException();
            }
            done += n;
        }
    }

    public void skipBytes(int value)
    {
    }
}
