package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.io.RecordReader;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * A row element of a cross-tab object: the grid column that holds one of its row groups, as read
 * from a report.
 */
public class RowElement extends CrossTabColumn
{
    RowElement(CrossTabGrid grid)
    {
        this(grid, (short) 0);
    }

    /**
     * The row element at the given place of the grid's columns.
     */
    RowElement(CrossTabGrid grid, short position)
    {
        super(grid, position);
    }

    /**
     * Reads a row element of the grid: its attributes and its group options.
     */
    static RowElement read(RecordReader reader, CrossTabGrid grid, AreaPair2.GroupAreaPair context) throws FormatException, SerializationException2
    {
        RowElement row = new RowElement(grid);
        row.read(reader);
        row.readContents(reader, context);
        return row;
    }
}
