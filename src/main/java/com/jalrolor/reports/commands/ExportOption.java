package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class ExportOption
{
    private byte[] bytes;
    private int value;
    private byte[] bytes2;

    public ExportOption(byte[] bytes, int value, byte[] bytes2)
    {
        this.bytes = bytes;
        this.value = value;
        this.bytes2 = bytes2;
    }

    public boolean matches(byte[] bytes, int value)
    {
        return false;
    }

    public byte[] getBytes()
    {
        return this.bytes;
    }

    public static String formatName(byte[] bytes)
    {
        return null;
    }

    public void setBytes(byte[] bytes)
    {
        this.bytes = bytes;
    }

    public static ExportOption read(BinaryReader binaryReader)
    {
        return null;
    }

    public void write(BinaryWriter binaryWriter)
    {
    }
}
