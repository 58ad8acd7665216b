/*
 * Holds the field objects of one OLAP grid cell and arranges them in a single row, where each
 * field's column is its index in the fields list. Formulas attached through attachField are kept
 * in a separate list from the field objects added for display, and each list has its own count.
 * Lookups by position, reference or object all map to row 0 and a column index. The cell's row,
 * column and section numbers are set by setPosition or by the individual setters.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Rectangle2;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the fields of one cell of an OLAP grid in a single row, at the cell's row and column
 * header.
 */
public class CrossTabIterator extends BaseReportObject
{
    private final CrossTabElement cell;
    /**
     * Counted by getFieldCount, while getObjectCount and getColumnCount count the separate fields
     * list.
     */
    private final List<FormulaField3> formulas = new ArrayList<FormulaField3>();
    private final List<FieldObject4> fields = new ArrayList<FieldObject4>();
    private int rowNumber;
    private int columnNumber;
    private int sectionNumber;
    /**
     * Width and height stay at the defaults until setWidth or setHeight changes them.
     */
    private int width = DEFAULT_WIDTH;
    private int height = DEFAULT_HEIGHT;

    public CrossTabIterator(CrossTabGrid3 grid, CrossTabElement cell, ContainerSection container)
    {
        // No second object is passed to the base constructor, only the grid and the container.
        super(grid, null, container);
        this.cell = cell;
    }

    public CrossTabElement getCell()
    {
        return this.cell;
    }

    /**
     * Places the iterator at a row and a column header of the grid.
     */
    void setPosition(int rowHeader, int columnHeader)
    {
        this.rowNumber = rowHeader;
        this.columnNumber = columnHeader;
    }

    public int getRowNumber()
    {
        return this.rowNumber;
    }

    public int getColumnNumber()
    {
        return this.columnNumber;
    }

    public int getSectionNumber()
    {
        return this.sectionNumber;
    }

    protected void attachField(FormulaField3 formulaField, ReportContext context)
    {
        // The context is not kept; only the formula is recorded.
        this.formulas.add(formulaField);
    }

    /**
     * Adds a field object that shows one of the attached fields.
     */
    void addFieldObject(FieldObject4 field)
    {
        this.fields.add(field);
    }

    public FieldObject4 getFieldObjectAt(int index)
    {
        return this.fields.get(index);
    }

    public int getObjectCount()
    {
        return this.fields.size();
    }

    public int getRowCount()
    {
        // All fields share one row, so the count is 1 once any field exists and 0 otherwise.
        return this.fields.isEmpty() ? 0 : 1;
    }

    protected FieldObject4 getFieldAt(int row, int column)
    {
        // With three fields, row 0 and column 2 give the third field, while row 1 gives null.
        return row == 0 && column < this.fields.size() ? this.fields.get(column) : null;
    }

    public int getFieldCount()
    {
        return this.formulas.size();
    }

    protected FormulaField3 getFormulaFieldAt(int objectIndex)
    {
        return this.formulas.get(objectIndex);
    }

    protected void setRowNumber(int row)
    {
        this.rowNumber = row;
    }

    protected void removeFieldObject(FieldObject4 field)
    {
        // Removal shifts the later fields left, so their column numbers drop by one.
        this.fields.remove(field);
    }

    protected void clearFields()
    {
        // Clears both the field objects and the attached formulas.
        this.fields.clear();
        this.formulas.clear();
    }

    protected int getColumnCount()
    {
        return this.fields.size();
    }

    protected int getSpan()
    {
        return 1;
    }

    protected void setColumnNumber(int columnNumber)
    {
        this.columnNumber = columnNumber;
    }

    protected void setSectionNumber(int sectionNumber)
    {
        this.sectionNumber = sectionNumber;
    }

    public void setWidth(int newWidth)
    {
        this.width = newWidth;
    }

    public void setHeight(int newHeight)
    {
        this.height = newHeight;
    }

    public int getWidth()
    {
        return this.width;
    }

    public int getHeight()
    {
        return this.height;
    }

    protected CellPosition locate(ReportObject2 object, Rectangle2 clientArea)
    {
        // The client area plays no part: a listed field at index 2 gives position (0, 2), and an
        // unlisted object gives null.
        int index = this.fields.indexOf(object);
        return index < 0 ? null : new CellPosition(0, index);
    }

    protected boolean isInside(Rectangle2 rectangle, int x, int y, boolean partially)
    {
        // Bounds are half-open, so for a rectangle with left 0 and right 10, x = 10 lies outside;
        // the partially flag is ignored.
        return x >= rectangle.getLeft() && x < rectangle.getRight() && y >= rectangle.getTop() && y < rectangle.getBottom();
    }

    protected boolean isAttachable(ReportObject2 reportObject2)
    {
        return reportObject2 instanceof FieldObject4;
    }

    protected boolean canContainIn(ReportObject2 fieldObject, ReportObjectReference2 reference)
    {
        return this.fields.contains(fieldObject);
    }

    /**
     * The field object the reference names by its label number.
     */
    protected ReportObject2 createObject(ReportObjectReference2 reference)
    {
        int index = reference.labelNumber;
        // The label number is used as the column index; a number outside the fields list yields
        // null.
        return index >= 0 && index < this.fields.size() ? this.fields.get(index) : null;
    }
}
