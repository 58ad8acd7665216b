package com.jalrolor.reports.commands;

public class TextStyle
{
    private ParameterSortOptions dataFormat;

    public TextStyle copy()
    {
        return null;
    }

    public ParameterSortOptions getDataFormat()
    {
        return this.dataFormat;
    }

    public void setDataFormat(ParameterSortOptions dataFormat)
    {
        this.dataFormat = dataFormat;
    }
}
