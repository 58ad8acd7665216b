package com.dranetor.reports.common.crypto;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decrypts a stream with the given key and initial vector. A plain stand-in: the cipher of
 * encrypted reports is not here, so reading from it refuses.
 */
public class ReportFormatter extends java.io.FilterInputStream
{
    public ReportFormatter()
    {
        super(null);
    }

    public ReportFormatter(InputStream inputStream, byte[] key, byte[] initialVector)
    {
        super(inputStream);
    }

    @Override
    public int read() throws IOException
    {
        throw new IOException("decrypting a report stream is not available");
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException
    {
        throw new IOException("decrypting a report stream is not available");
    }
}
