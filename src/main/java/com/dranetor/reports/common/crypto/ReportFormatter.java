package com.dranetor.reports.common.crypto;

import java.io.InputStream;

/**
 * Decrypts a stream.
 */
public class ReportFormatter extends java.io.FilterInputStream
{
    public ReportFormatter()
    {
    }

    public ReportFormatter(InputStream inputStream, byte[] bytes, byte[] bytes2)
    {
    }
}
