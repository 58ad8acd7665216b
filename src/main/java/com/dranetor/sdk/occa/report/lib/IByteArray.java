package com.dranetor.sdk.occa.report.lib;

/**
 * The bytes of a picture or other binary data of a report.
 */
public interface IByteArray
{
    public byte[] getBytes();

    public boolean hasContent(IByteArray other);
}
