package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class DateTimeOption
{
    public enum Kind
    {
        NEGATIVE;
    }

    // the kind of the option; the subreport commands read and set it directly
    public Kind kind;

    public void write(BinaryWriter binaryWriter)
    {
    }

    public boolean read(BinaryReader binaryReader, ReportDocument4 reportDocument4)
    {
        return false;
    }
}
