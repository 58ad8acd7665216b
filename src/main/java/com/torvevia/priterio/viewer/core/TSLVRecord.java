package com.torvevia.priterio.viewer.core;

public class TSLVRecord
{
    public boolean readBoolean() { return false; }
    public int readCompressedInt() { return 0; }
    public int readCompressedShort() { return 0; }
    public int readShort() { return 0; }
    public String readUTF8String() { return null; }
    public int readUnsignedByte() { return 0; }
}
