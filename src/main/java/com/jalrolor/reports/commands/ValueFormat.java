package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.persistence.BinaryReader;
import com.jalrolor.reports.common.persistence.BinaryWriter;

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
