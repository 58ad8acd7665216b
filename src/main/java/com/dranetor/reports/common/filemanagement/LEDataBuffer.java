package com.dranetor.reports.common.filemanagement;

/**
 * A buffer of bytes whose values are in the little-endian order, as records of older saved
 * data hold them.
 */
public class LEDataBuffer extends DataBuffer
{
    private LEDataBuffer(byte[] bytes)
    {
        super(bytes);
    }

    public static IDataBuffer createBuffer(int nBytes)
    {
        return new LEDataBuffer(new byte[nBytes]);
    }

    /** A buffer over the given bytes. */
    public static IDataBuffer createBuffer(byte[] bytes)
    {
        return new LEDataBuffer(bytes);
    }
}
