package com.dranetor.reports.reportdefinition;

public class RowColNumberPair
{
    private int colNumber;
    private int rowNumber;

    public RowColNumberPair(int row, int column)
    {
    }

    public int getColNumber()
    {
        return this.colNumber;
    }

    public int getRowNumber()
    {
        return this.rowNumber;
    }
}
