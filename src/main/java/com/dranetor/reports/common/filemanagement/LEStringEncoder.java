/*
 * Converts strings to UTF-16LE bytes and back; decoding stops at the first two-byte zero unit or
 * at the end of the given range.
 */
package com.dranetor.reports.common.filemanagement;

import java.nio.charset.StandardCharsets;

/**
 * Encodes strings as little-endian UTF-16, and decodes them up to their zero terminator.
 */
public class LEStringEncoder
{
    public static byte[] encodeStringAsLEUnicode(String s)
    {
        return s.getBytes(StandardCharsets.UTF_16LE);
    }

    public String decodeLEUnicodeString(byte[] data)
    {
        return decodeLEUnicodeString(data, 0, data.length);
    }

    public String decodeLEUnicodeString(byte[] data, int offset, int length)
    {
        int end = offset;
        // Only whole two-byte units are scanned, so an odd trailing byte is dropped: offset 0 with
        // length 5 decodes at most bytes 0 to 3.
        while (end + 1 < offset + length && (data[end] != 0 || data[end + 1] != 0))
        {
            end += 2;
        }
        return new String(data, offset, end - offset, StandardCharsets.UTF_16LE);
    }
}
