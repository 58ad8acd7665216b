package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class DateTimeOption
{
    public enum Kind
    {
        NEGATIVE;
    }

    public void write(BinaryWriter binaryWriter)
    {
    }

    public boolean read(BinaryReader binaryReader, ReportDocument4 reportDocument4)
    {
        return false;
    }
}
