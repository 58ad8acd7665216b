package com.dranetor.reports.common.filemanagement;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bytes of a stream to another.
 */
public final class DataPump
{
    private static final int BLOCK_SIZE = 8192;

    private DataPump()
    {
    }

    /** Copies until the input ends; neither stream is closed. */
    public static long pump(InputStream in, OutputStream out) throws IOException
    {
        byte[] block = new byte[BLOCK_SIZE];
        long total = 0;
        int n;
        while ((n = in.read(block)) > 0)
        {
            out.write(block, 0, n);
            total += n;
        }
        return total;
    }

    /** A stream that writes to the storage at its file pointer. */
    public static Object createSink(final DataRandomAccessStorage dataRandomAccessStorage)
    {
        return new OutputStream()
        {
            @Override
            public void write(int b) throws IOException
            {
                dataRandomAccessStorage.write(new byte[] {(byte) b});
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException
            {
                byte[] part = new byte[len];
                System.arraycopy(b, off, part, 0, len);
                dataRandomAccessStorage.write(part);
            }
        };
    }

    public static Object createSource(InputStream documentInputStream)
    {
        return documentInputStream;
    }

    /**
     * Copies length bytes from a source (createSource) to a sink (createSink); gives the number
     * copied, fewer when the source ends first.
     */
    public static Object pump(Object source, Object sink, long length) throws IOException
    {
        InputStream in = (InputStream) source;
        OutputStream out = (OutputStream) sink;
        byte[] block = new byte[BLOCK_SIZE];
        long total = 0;
        while (total < length)
        {
            int n = in.read(block, 0, (int) Math.min(BLOCK_SIZE, length - total));
            if (n <= 0)
            {
                break;
            }
            out.write(block, 0, n);
            total += n;
        }
        return total;
    }
}
