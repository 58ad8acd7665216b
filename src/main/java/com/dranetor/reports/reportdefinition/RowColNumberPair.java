/*
 * Pairs a row number with a column number; the constructor takes the row first, then the column.
 */
package com.dranetor.reports.reportdefinition;

public class RowColNumberPair
{
    int colNumber;
    int rowNumber;

    public RowColNumberPair(int row, int column)
    {
        this.rowNumber = row;
        this.colNumber = column;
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
