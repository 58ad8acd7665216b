package com.jalrolor.reports.commands;

public class SummaryFieldObject
{
    private ValueFormat valueFormat;

    public void setValueFormat(ValueFormat valueFormat)
    {
        this.valueFormat = valueFormat;
    }

    public Object getFormat()
    {
        return null;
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
