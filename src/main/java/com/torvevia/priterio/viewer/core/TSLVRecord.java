package com.torvevia.priterio.viewer.core;

import java.io.IOException;

/**
 * Plain stand-in for one record of the viewer's record stream: the layout of its values (the
 * compressed numbers and the strings) is not known here, so every read fails as a read of
 * corrupt data would.
 */
public class TSLVRecord
{
    private final int tag;
    private final byte[] value;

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
        throw unknownLayout();
    }

    public int readCompressedInt() throws IOException
    {
        throw unknownLayout();
    }

    public int readCompressedShort() throws IOException
    {
        throw unknownLayout();
    }

    public int readShort() throws IOException
    {
        throw unknownLayout();
    }

    public String readUTF8String() throws IOException
    {
        throw unknownLayout();
    }

    public int readUnsignedByte() throws IOException
    {
        throw unknownLayout();
    }

    private IOException unknownLayout()
    {
        return new IOException("The layout of record " + tag + " is not known");
    }
}
