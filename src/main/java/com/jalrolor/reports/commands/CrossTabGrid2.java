package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.io.RecordReader;
import com.jalrolor.reports.common.io.StreamReader;
import com.jalrolor.reports.common.io.StreamWriter;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * A cell of a cross-tab object's grid: the field grid at the crossing of a column and a row, with
 * one field for each summary level.
 */
public class CrossTabGrid2 extends CrossTabCell
{
    private final CrossTabGrid grid;
    private ColumnHeader columnHeader;
    private RowHeader rowHeader;
    private final FieldGridArrangement fields;

    public CrossTabGrid2(CrossTabGrid grid, ColumnHeader columnHeader, RowHeader rowHeader, FieldGridArrangement.ArrangementType style)
    {
        super(null, (short) 0);
        this.grid = grid;
        this.columnHeader = columnHeader;
        this.rowHeader = rowHeader;
        this.fields = new FieldGridArrangement(style);
        this.crossTab = grid;
    }

    public ColumnHeader getColumnHeader()
    {
        return this.columnHeader;
    }

    public RowHeader getRowHeader()
    {
        return this.rowHeader;
    }

    /**
     * The field that shows the given summary level.
     */
    public FieldObject4 getLevelField(int level)
    {
        return this.fields.getItem(level);
    }

    /**
     * The summary the cell shows first: the field of its first field object, or null for an
     * empty cell.
     */
    public FormulaField3 getField()
    {
        return getFieldCount() == 0 ? null : getField(0).getFieldObject();
    }

    public int getFieldCount()
    {
        return this.fields.getCount();
    }

    @Override
    public FieldObject4 getField(int index)
    {
        return this.fields.getItem(index);
    }

    public FieldObject4 getCell(int index)
    {
        return this.fields.getItem(index);
    }

    public void insertField(FieldObject4 field, int position)
    {
        this.fields.insertItem(field, position);
    }

    public FieldGridArrangement.ArrangementType getStyle()
    {
        return this.fields.getArrangement();
    }

    public void setStyle(FieldGridArrangement.ArrangementType style)
    {
        this.fields.setArrangement(style);
    }

    /**
     * Lets every field of the cell settle after a load or a change of its group.
     */
    public void reset()
    {
        this.fields.reset();
    }

    public int getSpacing()
    {
        return this.fields.getSpacing();
    }

    /**
     * The rows of the cell's field grid.
     */
    public Layout getRowLayout()
    {
        return new Layout(this.fields.getRowCount());
    }

    /**
     * The columns of the cell's field grid.
     */
    public Layout getColumnLayout()
    {
        return new Layout(this.fields.getColumnCount());
    }

    /**
     * True when a field of the cell has highlighting.
     */
    public boolean hasFormattedField()
    {
        for (int i = 0; i < this.fields.getCount(); i++)
        {
            FieldObject4 field = this.fields.getItem(i);
            if (field != null && !field.getHighlightingItems().isEmpty())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void write(StreamWriter writer)
    {
        super.write(writer);
        writer.writeInt(this.fields.getSpacing());
    }

    @Override
    public void read(StreamReader reader)
    {
        super.read(reader);
        this.fields.setSpacing(reader.readInt());
    }

    /**
     * Writes the cell as read reads it: its place, then its field grid.
     */
    void writeRecord(com.jalrolor.reports.core.io.BinaryWriter writer, ReportDocument4 document) throws FormatException, SerializationException2
    {
        writeAttributes(writer);
        this.fields.save(writer, document);
    }

    /**
     * Reads a cell of the grid with its field grid.
     */
    static CrossTabGrid2 read(RecordReader reader, ReportDocument4 document, AbstractSection section, CrossTabGrid grid) throws FormatException, SerializationException2
    {
        CrossTabGrid2 cell = new CrossTabGrid2(grid, null, null, FieldGridArrangement.ArrangementType.DEFAULT);
        cell.readAttributes(reader);
        cell.fields.load(reader, document, section, grid.getCrossTabObject());
        return cell;
    }

    /**
     * A count of rows or columns of a field grid.
     */
    public static final class Layout
    {
        private final int count;

        Layout(int count)
        {
            this.count = count;
        }

        public int getCount()
        {
            return this.count;
        }
    }
}
