package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.List;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

/**
 * The model a grid object lays out: its group fields, its summaries and its cells. A cross-tab
 * keeps a CrossTabGrid, an OLAP grid the model that create() returns.
 */
public abstract class GridModel
{
    private OlapGridObject grid;
    private int headerCount;
    protected final List fields = new ArrayList();
    protected final List summaryFields = new ArrayList();
    protected final List crossTabCells = new ArrayList();
    private ObjectFormat2 format = new ObjectFormat2();

    /**
     * A new, empty model for an OLAP grid.
     */
    static GridModel create()
    {
        return CrossTabGrid3.create();
    }

    public OlapGridObject getGridObject()
    {
        return this.grid;
    }

    public void setGrid(OlapGridObject grid)
    {
        this.grid = grid;
    }

    public int getHeaderCount()
    {
        return this.headerCount;
    }

    public void setHeaderCount(int headerCount)
    {
        this.headerCount = headerCount;
    }

    public int getColumnCount()
    {
        return 0;
    }

    ColumnHeader getColumn(int index)
    {
        return null;
    }

    /**
     * The model's field objects, in the order they are stored.
     */
    public List getFieldList()
    {
        return this.fields;
    }

    public int getFieldCount()
    {
        return this.fields.size();
    }

    public Object getField(int index)
    {
        return this.fields.get(index);
    }

    public FieldObject3 getFieldObjectAt(int index)
    {
        return (FieldObject3) this.fields.get(index);
    }

    public List getSummaryFieldList()
    {
        return this.summaryFields;
    }

    public int getSummaryCount()
    {
        return this.summaryFields.size();
    }

    public SummaryFieldObject getSummaryAt(int index)
    {
        return (SummaryFieldObject) this.summaryFields.get(index);
    }

    public List getCrossTabCells()
    {
        return this.crossTabCells;
    }

    int getCellCount()
    {
        return this.crossTabCells.size();
    }

    int getRowGroupCount()
    {
        return 0;
    }

    int getColumnGroupCount()
    {
        return 0;
    }

    /**
     * The first header row of a row group: the groups before it take one row each.
     */
    public int getRowStart(int group)
    {
        return group;
    }

    public int getColumnStart(int group)
    {
        return group;
    }

    /**
     * The header rows a row group spans: one each.
     */
    public int getRowSpan(int group)
    {
        return 1;
    }

    public int getColumnSpan(int group)
    {
        return 1;
    }

    public ObjectFormat2 getFormat()
    {
        return this.format;
    }

    public void setFormat(ObjectFormat2 format)
    {
        this.format = format;
    }

    /**
     * Adds a summarized field as a new level at the given index.
     */
    public void addLevel(FormulaField3 field, int index)
    {
        this.summaryFields.add(index, field);
    }

    /**
     * Reads the body of the model; the fields, summaries and cells are read by the grid object
     * beforehand.
     */
    public void read(BinaryReader reader, ReportDocument4 document)
    {
        this.headerCount = reader.readInt();
    }

    public void writeBody(BinaryWriter writer, ReportDocument4 document)
    {
        writer.writeInt(this.headerCount);
    }
}
