package com.dranetor.reports.common.filemanagement;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes bytes into an array of a fixed size; writing past its end fails.
 */
public class FixedByteArrayOutputStream extends OutputStream
{
    private final byte[] bytes;
    private int count;

    public FixedByteArrayOutputStream(int size)
    {
        this.bytes = new byte[size];
    }

    @Override
    public void write(int b) throws IOException
    {
        if (this.count >= this.bytes.length)
        {
            throw new IOException("the array of " + this.bytes.length + " bytes is full");
        }
        this.bytes[this.count++] = (byte) b;
    }

    /** The bytes written so far. */
    public byte[] toByteArray()
    {
        return Arrays.copyOf(this.bytes, this.count);
    }
}
