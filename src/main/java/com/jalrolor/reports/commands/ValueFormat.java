package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class ValueFormat
{
    public static Object read(BinaryReader binaryReader)
    {
        return null;
    }

    public void write(BinaryWriter binaryWriter)
    {
    }
}
