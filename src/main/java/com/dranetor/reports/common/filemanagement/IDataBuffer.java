package com.dranetor.reports.common.filemanagement;

/**
 * A buffer of bytes that values are read from and written to by position.
 */
public interface IDataBuffer
{
    byte[] getByteArray();

    int length();

    void seek(int position);

    /**
     * The bytes of the zero-terminated two-byte character string at the position, the
     * terminator included.
     */
    int getStringSize();
}
