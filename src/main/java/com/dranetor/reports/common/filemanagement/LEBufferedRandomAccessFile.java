package com.dranetor.reports.common.filemanagement;

import java.io.File;

/**
 * A buffered random access file read and written in the little-endian order.
 */
public class LEBufferedRandomAccessFile
{
    public LEBufferedRandomAccessFile()
    {
    }

    public LEBufferedRandomAccessFile(File file)
    {
    }

    public int available()
    {
        return 0;
    }

    public void seek(int value)
    {
    }

    public void seek(long value)
    {
    }

    public void readFully(byte[] bytes)
    {
    }

    public void close()
    {
    }

    public int readInt()
    {
        return 0;
    }

    public long getOffSet()
    {
        return 0;
    }

    public void readFully(byte[] bytes, int value, int value2)
    {
    }

    public LEStringEncoder getCrystalStringEncoder()
    {
        return null;
    }

    public void writeInt32u(int value)
    {
    }

    public void write(byte[] bytes, int value, int value2)
    {
    }

    public void writeInt16s(int value)
    {
    }

    public void writeInt32s(int value)
    {
    }

    public void writeInt16u(int value)
    {
    }

    public int readShort()
    {
        return 0;
    }
}
