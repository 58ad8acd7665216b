/*
 * Decodes unsigned little-endian integers from a byte array at an offset; each byte is masked so
 * sign extension never affects the result.
 */
package com.dranetor.reports.common.filemanagement;

/**
 * Reads little-endian unsigned integers from bytes.
 */
public final class LERawData
{
    private LERawData()
    {
    }

    public static int Int16uFromData(byte[] data, int offset)
    {
        return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);
    }

    public static long Int32uFromData(byte[] data, int offset)
    {
        // Widening to long keeps large values positive: the bytes FF FF FF FF give 4294967295.
        return (Int16uFromData(data, offset) | ((long) Int16uFromData(data, offset + 2) << 16)) & 0xffffffffL;
    }
}
