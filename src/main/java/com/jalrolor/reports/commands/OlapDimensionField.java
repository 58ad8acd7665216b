package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.archive.BinaryReader;
import com.jalrolor.reports.core.archive.BinaryWriter;

public class OlapDimensionField extends FieldDefinition
{
    public void write(BinaryWriter binaryWriter)
    {
    }

    public static OlapDimensionField read(BinaryReader binaryReader, FieldManager fieldManager)
    {
        return null;
    }
}
