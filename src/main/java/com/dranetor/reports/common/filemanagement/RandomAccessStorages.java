/*
 * Reads a random access storage fully and wraps it as an input or output stream. Each stream keeps
 * its own position and seeks to it under the storage's sync lock before every access. Several
 * streams over one storage therefore keep their own places, provided every other user also locks
 * sync around its seek and read or write. The readFully methods instead read from the storage's
 * current position, so callers seek first, usually under that same lock.
 */
package com.dranetor.reports.common.filemanagement;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Streams over random access storages.
 */
public final class RandomAccessStorages
{
    private RandomAccessStorages()
    {
    }

    /** Reads the whole buffer from the storage's position. */
    public static void readFully(RandomAccessStorage storage, byte[] buffer) throws IOException
    {
        int done = 0;
        while (done < buffer.length)
        {
            // A storage read may return fewer bytes than asked; the loop continues from where it
            // stopped, and -1 before the buffer is full becomes an EOFException.
            int n = storage.read(buffer, done, buffer.length - done);
            if (n < 0)
            {
                throw new EOFException();
            }
            done += n;
        }
    }

    /**
     * This stream leaves the storage open when it is closed.
     */
    public static InputStream asInputStream(RandomAccessStorage storage, long offset)
    {
        return asInputStream(storage, offset, false);
    }

    /**
     * A stream of the storage's bytes from the offset; closing it closes the storage when
     * closeStorage is true.
     */
    public static InputStream asInputStream(final RandomAccessStorage storage, final long offset, final boolean closeStorage)
    {
        return new InputStream()
        {
            // The position starts at the given offset and moves only by the bytes actually read,
            // so a result of -1 leaves it where it was.
            private long position = offset;

            @Override
            public int read() throws IOException
            {
                byte[] one = new byte[1];
                // The mask turns a byte 0xFF into 255, so a data byte is never mistaken for the -1
                // that marks end of stream.
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException
            {
                // The seek and the read must happen under one lock; another thread seeking between
                // them would make this read come from the wrong place.
                synchronized (storage.sync())
                {
                    storage.seek(this.position);
                    int n = storage.read(b, off, len);
                    if (n > 0)
                    {
                        this.position += n;
                    }
                    return n;
                }
            }

            @Override
            public void close() throws IOException
            {
                if (closeStorage)
                {
                    storage.close();
                }
            }
        };
    }

    /** A stream that writes from the storage's start; closing it closes the storage when closeStorage is true. */
    public static OutputStream asOutputStream(final RandomAccessStorage storage, final boolean closeStorage)
    {
        return new OutputStream()
        {
            // The position starts at zero, so writing begins at the start of the storage and
            // overwrites the bytes already there instead of appending.
            private long position;

            @Override
            public void write(int b) throws IOException
            {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException
            {
                synchronized (storage.sync())
                {
                    storage.seek(this.position);
                    storage.write(b, off, len);
                    // The position moves by the whole length, because storage.write returns
                    // nothing and so does not report a partial write.
                    this.position += len;
                }
            }

            @Override
            public void close() throws IOException
            {
                if (closeStorage)
                {
                    storage.close();
                }
            }
        };
    }

    /** Reads length bytes from the storage's position into the buffer at the offset. */
    public static void readFully(RandomAccessStorage storage, byte[] buffer, int offset, int length) throws IOException
    {
        int done = 0;
        while (done < length)
        {
            // This works like the whole-buffer version, but fills only the length bytes starting
            // at the offset in the buffer.
            int n = storage.read(buffer, offset + done, length - done);
            if (n < 0)
            {
                throw new EOFException();
            }
            done += n;
        }
    }
}
