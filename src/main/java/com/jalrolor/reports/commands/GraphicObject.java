package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;

public class GraphicObject
{
    public static ReportObject2 readFromRecord(BinaryReader binaryReader, ReportDocument4 reportDefinition, AbstractSection abstractSection)
    {
        return null;
    }
}
