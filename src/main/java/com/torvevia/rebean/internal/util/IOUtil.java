package com.torvevia.rebean.internal.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Stream helpers.
 */
public final class IOUtil
{
    private static final int BUFFER_SIZE = 8192;

    private IOUtil()
    {
    }

    /**
     * Closes the stream, if any, and ignores the failure to close it.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
                // ignored, as the name says
            }
        }
    }

    /**
     * Copies the input to its end into the output, which stays open.
     *
     * @return the number of bytes copied
     */
    public static int copy(InputStream input, OutputStream output) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        int count = 0;
        int n;
        while ((n = input.read(buffer)) != -1)
        {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Copies the reader to its end into the writer, which stays open.
     *
     * @return the number of characters copied
     */
    public static int copy(Reader input, Writer output) throws IOException
    {
        char[] buffer = new char[BUFFER_SIZE];
        int count = 0;
        int n;
        while ((n = input.read(buffer)) != -1)
        {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
