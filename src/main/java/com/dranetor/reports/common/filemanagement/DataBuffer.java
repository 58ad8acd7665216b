/*
 * Wraps a byte array without copying it, so changes through getByteArray show in the buffer; seek
 * sets the position that getStringSize measures from, unchecked against the length.
 */
package com.dranetor.reports.common.filemanagement;

/**
 * A buffer of bytes over an array, with a position.
 */
public class DataBuffer implements IDataBuffer
{
    private final byte[] bytes;
    private int position;

    DataBuffer(byte[] bytes)
    {
        this.bytes = bytes;
    }

    public static IDataBuffer createBuffer(int nBytes)
    {
        return new DataBuffer(new byte[nBytes]);
    }

    public byte[] getByteArray()
    {
        return this.bytes;
    }

    public int length()
    {
        return this.bytes.length;
    }

    public void seek(int position)
    {
        this.position = position;
    }

    protected int getPosition()
    {
        return this.position;
    }

    public int getStringSize()
    {
        int i = this.position;
        // Steps two bytes at a time until a pair of zero bytes. Bytes 65 0 66 0 0 0 from position
        // 0 stop at i=4 and give 6. With no terminator the size runs to the array's end.
        while (i + 1 < this.bytes.length && (this.bytes[i] != 0 || this.bytes[i + 1] != 0))
        {
            i += 2;
        }
        return Math.min(i + 2, this.bytes.length) - this.position;
    }
}
