package com.jalrolor.reports.commands;

/**
 * The widths of a grid's columns and the heights of its rows, for one level of cells.
 */
public class CellSizes
{
    public int[] rowHeights;
    public int[] columnWidths;

    public CellSizes(int columnCount, int rowCount)
    {
        this.columnWidths = new int[columnCount];
        this.rowHeights = new int[rowCount];
    }
}
