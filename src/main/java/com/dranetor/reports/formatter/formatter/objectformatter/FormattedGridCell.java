package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.reportdefinition.GridCell;
import java.util.ArrayList;
import java.util.List;

/**
 * A formatted cell of a grid: the formatted fields of its summaries, held in a field grid that
 * places each at its position in the cell, and the row and column of the grid it was placed in.
 */
public class FormattedGridCell
{
    private final FormattedGridObject grid;

    private final FormattedFieldGrid cellObject;

    private final List<IFormattedObject> fields = new ArrayList<IFormattedObject>();

    private TwipSize size = new TwipSize(0, 0);

    private int rowIndex = -1;

    private int columnIndex = -1;

    /** A new cell of the grid, for the cell of the grid definition. */
    public FormattedGridCell(FormattedGridObject grid, GridCell cell)
    {
        this(grid, new FormattedFieldGrid(cell));
    }

    /** A cell that shows a field grid already formatted, as an empty cell of a cached definition. */
    public FormattedGridCell(FormattedGridObject grid, FormattedFieldGrid cellObject)
    {
        this.grid = grid;
        this.cellObject = cellObject;
    }

    public IFormattedObject getCellObject()
    {
        return cellObject;
    }

    public void addField(IFormattedObject formattedObject)
    {
        fields.add(formattedObject);
    }

    public int getNFields()
    {
        return fields.size();
    }

    public IFormattedObject getNthField(int value)
    {
        return fields.get(value);
    }

    /** Places a formatted object in the cell, at the position relative to the cell. */
    public void addObject(IFormattedObject formattedObject, TwipPoint position)
    {
        cellObject.add(formattedObject, position);
    }

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }

    public int getWidth()
    {
        return size.cx;
    }

    public int getHeight()
    {
        return size.cy;
    }

    public void setRowIndex(int value)
    {
        this.rowIndex = value;
    }

    public void setColumnIndex(int value)
    {
        this.columnIndex = value;
    }

    public FormattedGridGroup getRow()
    {
        return rowIndex < 0 ? null : grid.getNthRow(rowIndex);
    }

    public FormattedGridGroup getColumn()
    {
        return columnIndex < 0 ? null : grid.getNthColumn(columnIndex);
    }

    /** The cell's top left corner in the grid: its column's left and its row's top. */
    public TwipPoint getPosition()
    {
        FormattedGridGroup row = getRow();
        FormattedGridGroup column = getColumn();
        return new TwipPoint(column == null ? 0 : column.getPosition().x, row == null ? 0 : row.getPosition().y);
    }
}
