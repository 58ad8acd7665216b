/*
 * Keeps a random access storage in a newly created temporary file opened for reading and writing.
 * Each operation maps directly onto RandomAccessFile. Closing shuts the file handle and then
 * deletes the file.
 */
package com.dranetor.reports.common.filemanagement;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

/**
 * A random access storage in a temporary file, deleted when the storage is closed.
 */
public class TempRandomAccessStorage implements RandomAccessStorage
{
    private final File file;
    private final RandomAccessFile raFile;

    /** Creates the temporary file; a file that cannot be made is an UncheckedIOException. */
    public TempRandomAccessStorage()
    {
        try
        {
            this.file = File.createTempFile("crtmp", ".tmp");
            // deleteOnExit removes the file when the JVM exits, for storages that are never
            // closed.
            this.file.deleteOnExit();
            this.raFile = new RandomAccessFile(this.file, "rw");
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public long length() throws IOException
    {
        return this.raFile.length();
    }

    public void seek(long position) throws IOException
    {
        this.raFile.seek(position);
    }

    public int read(byte[] buffer, int offset, int length) throws IOException
    {
        return this.raFile.read(buffer, offset, length);
    }

    public void write(byte[] buffer, int offset, int length) throws IOException
    {
        this.raFile.write(buffer, offset, length);
    }

    public Object sync()
    {
        // The storage itself is the lock that callers hold to keep a seek and the following read
        // or write together.
        return this;
    }

    public void close() throws IOException
    {
        // The handle is closed before the delete, because some systems cannot delete a file that
        // is still open.
        this.raFile.close();
        this.file.delete();
    }
}
