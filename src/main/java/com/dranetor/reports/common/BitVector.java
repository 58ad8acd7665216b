package com.dranetor.reports.common;

/**
 * A vector of bits packed eight to a byte, lowest bit first.
 */
public final class BitVector
{
    private BitVector()
    {
    }

    /** The number of bytes that hold the given number of bits. */
    public static int BitVectorSize(int nBits)
    {
        return (nBits + 7) / 8;
    }

    public static boolean BitIsSet(byte[] bits, int bitN)
    {
        return (bits[bitN / 8] & (1 << (bitN % 8))) != 0;
    }

}
