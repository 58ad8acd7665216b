/*
 * Wraps another random access storage and passes every call to it unchanged. Positions, length,
 * locking and closing all belong to the wrapped storage.
 */
package com.dranetor.reports.common.filemanagement;

import java.io.IOException;

/**
 * A data output that writes to a random access storage: the storage's own positions, seen
 * through this one.
 */
public class RandomAccessStorageSeekableDataOutput implements RandomAccessStorage
{
    private final RandomAccessStorage storage;

    public RandomAccessStorageSeekableDataOutput(RandomAccessStorage storage)
    {
        this.storage = storage;
    }

    public long length() throws IOException
    {
        return this.storage.length();
    }

    public void seek(long position) throws IOException
    {
        this.storage.seek(position);
    }

    public int read(byte[] buffer, int offset, int length) throws IOException
    {
        return this.storage.read(buffer, offset, length);
    }

    public void write(byte[] buffer, int offset, int length) throws IOException
    {
        this.storage.write(buffer, offset, length);
    }

    /**
     * Handing out the wrapped storage's lock means code that locks through the wrapper and code
     * that locks the storage directly exclude each other.
     */
    public Object sync()
    {
        return this.storage.sync();
    }

    public void close() throws IOException
    {
        // Closing the wrapper closes the wrapped storage too.
        this.storage.close();
    }
}
