package com.torvevia.priterio.viewer.core;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One record of the viewer's record stream: its tag and its value, which the EM object of the
 * tag reads in order. Numbers are big-endian. A compressed short is one byte below 0xFF, or 0xFF
 * and a short; a compressed int is one byte below 0xFE, or 0xFE and a short, or 0xFF and an int.
 * A UTF-8 string is its byte count as a compressed int, then its bytes. A read past the end of
 * the value throws an EOFException, so what a record may leave out reads as missing.
 */
public class TSLVRecord
{
    private final int tag;
    private final byte[] value;
    private int pos;

    public TSLVRecord(int tag, byte[] value)
    {
        this.tag = tag;
        this.value = value;
    }

    public int getTag()
    {
        return tag;
    }

    public boolean readBoolean() throws IOException
    {
        return readUnsignedByte() != 0;
    }

    public int readUnsignedByte() throws IOException
    {
        if (pos >= value.length)
        {
            throw new EOFException("Record " + tag + " ends after " + value.length + " bytes");
        }
        return value[pos++] & 0xFF;
    }

    public int readShort() throws IOException
    {
        int high = readUnsignedByte();
        return (short) ((high << 8) | readUnsignedByte());
    }

    public int readCompressedShort() throws IOException
    {
        int b = readUnsignedByte();
        return b < 0xFF ? b : readShort();
    }

    public int readCompressedInt() throws IOException
    {
        int b = readUnsignedByte();
        if (b < 0xFE)
        {
            return b;
        }
        if (b == 0xFE)
        {
            return readShort();
        }
        int n = 0;
        for (int i = 0; i < 4; ++i)
        {
            n = (n << 8) | readUnsignedByte();
        }
        return n;
    }

    public String readUTF8String() throws IOException
    {
        int length = readCompressedInt();
        if (length < 0 || length > value.length - pos)
        {
            throw new EOFException("A string of " + length + " bytes does not fit in record " + tag);
        }
        String s = new String(value, pos, length, StandardCharsets.UTF_8);
        pos += length;
        return s;
    }
}
