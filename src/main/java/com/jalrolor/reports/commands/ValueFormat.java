package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

/**
 * The format a field or summary of an OLAP grid shows its values in, bound to the field as its
 * field format.
 */
public class ValueFormat extends SubreportBinding
{
    private String formatString;

    public ValueFormat(String formatString)
    {
        this.formatString = formatString;
    }

    public String getFormatString()
    {
        return this.formatString;
    }

    public static ValueFormat read(BinaryReader reader)
    {
        return new ValueFormat(reader.readString());
    }

    public void write(BinaryWriter writer)
    {
        writer.writeString(this.formatString);
    }
}
