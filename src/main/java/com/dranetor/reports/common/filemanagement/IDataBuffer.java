package com.dranetor.reports.common.filemanagement;

/**
 * A buffer of bytes that values are read from and written to by position.
 */
public interface IDataBuffer
{
    byte[] getByteArray();

    /** The buffer's size in bytes; a buffer kept in a file may fail to tell it. */
    int length() throws java.io.IOException;

    void seek(int position);

    /**
     * The bytes of the zero-terminated two-byte character string at the position, the
     * terminator included.
     */
    int getStringSize();
}
