package com.jalrolor.reports.commands;

public class CellSizes
{
    public Object[] rowHeights;
    public Object[] columnWidths;

    private int value;
    private int value2;

    public CellSizes(int value, int value2)
    {
        this.value = value;
        this.value2 = value2;
    }
}
