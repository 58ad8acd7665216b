package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.io.BinaryReader;

public class GraphicObject
{
    public static ReportObject2 readFromRecord(BinaryReader binaryReader, ReportDefinition reportDefinition, AbstractSection abstractSection)
    {
        return null;
    }
}
