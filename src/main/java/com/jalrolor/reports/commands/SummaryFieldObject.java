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
}
