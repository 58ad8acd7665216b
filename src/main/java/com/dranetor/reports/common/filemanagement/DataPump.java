package com.dranetor.reports.common.filemanagement;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;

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

    public static Object createSink(DataRandomAccessStorage dataRandomAccessStorage)
    {
        return null;
    }

    public static Object createSource(DocumentInputStream documentInputStream)
    {
        return null;
    }

    public static Object pump(Object objectValue, Object objectValue2, long value)
    {
        return null;
    }
}
