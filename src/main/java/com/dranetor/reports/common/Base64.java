/*
 * Encodes bytes as standard Base64 text with java.util.Base64; null input gives null.
 */
package com.dranetor.reports.common;

/**
 * Base64 text of binary data.
 */
public final class Base64
{
    private Base64()
    {
    }

    public static String EncodeBinaryData(byte[] data)
    {
        return data == null ? null : java.util.Base64.getEncoder().encodeToString(data);
    }
}
