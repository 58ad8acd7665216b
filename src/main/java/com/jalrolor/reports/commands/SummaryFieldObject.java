/*
 * Carries a summary field's value format and format object; setValueFormat stores the value format
 * that getValueFormat returns, and read is its static entry point.
 */
package com.jalrolor.reports.commands;

public class SummaryFieldObject
{
    private ValueFormat valueFormat;

    public void setValueFormat(ValueFormat valueFormat)
    {
        this.valueFormat = valueFormat;
    }

    private FormatObject format;

    public FormatObject getFormat()
    {
        return this.format;
    }

    public ValueFormat getValueFormat()
    {
        return this.valueFormat;
    }


    public static SummaryFieldObject read(com.jalrolor.reports.core.io.BinaryReader reader, GridModel model, AreaPair2.GroupAreaPair groupAreaPair)
    {
        return null;
    }
}
