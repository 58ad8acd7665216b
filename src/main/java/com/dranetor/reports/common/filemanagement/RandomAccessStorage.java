package com.dranetor.reports.common.filemanagement;

import java.io.IOException;

/**
 * Storage of bytes read and written at any position.
 */
public interface RandomAccessStorage
{
    long length() throws IOException;

    void seek(long position) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    /** The object to lock while a seek and a read or write must not be interleaved. */
    Object sync();

    void close() throws IOException;
}
