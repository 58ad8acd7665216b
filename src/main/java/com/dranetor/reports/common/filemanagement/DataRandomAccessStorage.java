/*
 * Keeps its own file pointer over a RandomAccessStorage that several instances may share, so each
 * can work at its own place. Each read or write locks the storage's sync object, seeks the storage
 * to this pointer, moves the bytes, then advances the pointer by their count. Integer reads gather
 * bytes into a long and narrow it.
 */
package com.dranetor.reports.common.filemanagement;

import java.io.EOFException;
import java.io.IOException;

/**
 * Values read from and written to a random access storage at its file pointer. Integers are
 * big-endian unless a read asks for the little-endian order.
 */
public class DataRandomAccessStorage
{
    private final RandomAccessStorage storage;
    /**
     * Apart from the storage's own position: seek only sets this, and it takes effect at the next
     * read or write.
     */
    private long filePointer;

    public DataRandomAccessStorage(RandomAccessStorage storage)
    {
        this.storage = storage;
    }

    public long length() throws IOException
    {
        return this.storage.length();
    }

    public long getFilePointer()
    {
        return this.filePointer;
    }

    public void seek(long position)
    {
        this.filePointer = position;
    }

    public void readFully(byte[] buffer, int offset, int length) throws IOException
    {
        synchronized (this.storage.sync())
        {
            // Seek and read under one lock, so that another instance cannot move the shared
            // storage position between them.
            this.storage.seek(this.filePointer);
            int done = 0;
            while (done < length)
            {
                // A read may return fewer bytes than asked, so this loops until length bytes are
                // in; a negative count means the end came first.
                int n = this.storage.read(buffer, offset + done, length - done);
                if (n < 0)
                {
                    throw new EOFException();
                }
                done += n;
            }
        }
        this.filePointer += length;
    }

    public void write(byte[] buffer) throws IOException
    {
        synchronized (this.storage.sync())
        {
            this.storage.seek(this.filePointer);
            this.storage.write(buffer, 0, buffer.length);
        }
        this.filePointer += buffer.length;
    }

    private long readBytes(int n, boolean littleEndian) throws IOException
    {
        byte[] b = new byte[n];
        readFully(b, 0, n);
        long v = 0;
        for (int i = 0; i < n; ++i)
        {
            // Little-endian takes the bytes from last to first: bytes 1 2 give 258 big-endian and
            // 513 little-endian.
            int k = littleEndian ? n - 1 - i : i;
            v = (v << 8) | (b[k] & 0xff);
        }
        return v;
    }

    public int readInt() throws IOException
    {
        return readInt(false);
    }

    public int readInt(boolean littleEndian) throws IOException
    {
        return (int) readBytes(4, littleEndian);
    }

    public short readShort(boolean littleEndian) throws IOException
    {
        return (short) readBytes(2, littleEndian);
    }

    public int readUnsignedShort(boolean littleEndian) throws IOException
    {
        // Without the short cast the two bytes stay in 0 to 65535, where readShort turns values
        // above 32767 negative.
        return (int) readBytes(2, littleEndian);
    }

    public void writeInt(int value) throws IOException
    {
        write(new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }
}
