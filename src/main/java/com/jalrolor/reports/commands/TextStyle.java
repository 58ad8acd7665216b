package com.jalrolor.reports.commands;

public class TextStyle implements Cloneable
{
    private ParameterSortOptions dataFormat;

    /**
     * A style of the same kind with the same settings (a pick list keeps its value type); the
     * sort options are immutable and shared.
     */
    public TextStyle copy()
    {
        try
        {
            return (TextStyle) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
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
